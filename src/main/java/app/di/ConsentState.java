/*
 * Stateless marker object; StateProvider creates a new one on each request.
 */
package app.di;

public final class ConsentState {
   ConsentState() {
   }
}
