/*
 * Immutable carrier of a load's priority, consent info builder and config source.
 */
package app.di;

import app.consent.ConsentInfo;

final class LoadParams {
   final int priority;
   final ConsentInfo.Builder options;
   final ConfigSource config;

   LoadParams(int priority, ConsentInfo.Builder options, ConfigSource config, BaseComponent component) {
      this.priority = priority;
      this.options = options;
      this.config = config;
   }
}
