/*
 * Holds the one ThreadPool instance that ConsentComponent shares among its providers.
 */
package app.di;

abstract class BuilderRegistry {
   static final ThreadPool builder = new ThreadPool();
}
