/*
 * Source of a ProviderResult; FormLoaderBuilder.build returns one as a ComponentProvider2.
 */
package app.di;

public interface ComponentProvider {
   ProviderResult get();
}
