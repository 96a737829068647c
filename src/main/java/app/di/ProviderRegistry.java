/*
 * Holds the single MainHandlerProvider that ConsentComponent passes as the handler provider.
 */
package app.di;

abstract class ProviderRegistry {
   static final MainHandlerProvider mainHandlerProvider = new MainHandlerProvider();
}
