package cache;

import load.DataFormat;
import load.DataValue;

/** A strategy that decides which data sources and formats may be cached. */
public abstract class CacheStrategy {

  /**
   * The argument is the source the data came from.
   */
  public abstract boolean isDataCacheable(DataValue error);

  public abstract boolean isMemoryCacheable();

  /**
   * Only AUTOMATIC_STRATEGY reads isFromAlternateCacheKey and format. The other strategies ignore
   * them.
   */
  public abstract boolean isResourceCacheable(
      boolean isFromAlternateCacheKey, DataValue error, DataFormat format);

  public abstract boolean isDecodeCacheable();

  public static final CacheStrategy ALL_STRATEGY =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataValue error) {
          // Despite the name, only remote data is written to the data cache.
          return error == DataValue.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataValue error, DataFormat format) {
          // Resources already read from the resource disk cache or memory cache are not written
          // again.
          return error != DataValue.RESOURCE_DISK_CACHE && error != DataValue.MEMORY_CACHE;
        }

        @Override
        public boolean isDecodeCacheable() {
          return true;
        }

        @Override
        public boolean isMemoryCacheable() {
          return true;
        }
      };

  /** Never use the cache at all. */
  public static final CacheStrategy NONE_STRATEGY =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataValue error) {
          return false;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataValue error, DataFormat format) {
          return false;
        }

        @Override
        public boolean isDecodeCacheable() {
          return false;
        }

        @Override
        public boolean isMemoryCacheable() {
          return false;
        }
      };

  /** Caches data only, never resources. */
  public static final CacheStrategy DATA_STRATEGY =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataValue error) {
          // Data that was read from the data disk cache or from memory is not stored again.
          return error != DataValue.DATA_DISK_CACHE && error != DataValue.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataValue error, DataFormat format) {
          return false;
        }

        @Override
        public boolean isDecodeCacheable() {
          return false;
        }

        @Override
        public boolean isMemoryCacheable() {
          return true;
        }
      };

  /** Caches resources only, never data. */
  public static final CacheStrategy RESOURCE_STRATEGY =
      new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataValue error) {
          return false;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataValue error, DataFormat format) {
          return error != DataValue.RESOURCE_DISK_CACHE && error != DataValue.MEMORY_CACHE;
        }

        @Override
        public boolean isDecodeCacheable() {
          return true;
        }

        @Override
        public boolean isMemoryCacheable() {
          return false;
        }
      };

  /** Caches remote data, and transformed resources from local or alternate-key disk data. */
  public static final CacheStrategy AUTOMATIC_STRATEGY =
          new CacheStrategy() {
      @Override
      public boolean isDataCacheable(DataValue error) {
        return error == DataValue.REMOTE;
      }

      @Override
      public boolean isResourceCacheable(
              boolean isFromAlternateCacheKey, DataValue error, DataFormat format) {

        // Only transformed resources qualify, and only when they come from a local source or from
        // data disk cache found under an alternate key. Example: LOCAL with TRANSFORMED gives
        // true, while REMOTE with TRANSFORMED gives false because remote data goes to the data
        // cache instead.
        return ((isFromAlternateCacheKey && error == DataValue.DATA_DISK_CACHE) || (error == DataValue.LOCAL))
                && (format == DataFormat.TRANSFORMED);
      }

      @Override
      public boolean isDecodeCacheable() {
        return true;
      }

      @Override
      public boolean isMemoryCacheable() {
        return true;
      }
    };
}
