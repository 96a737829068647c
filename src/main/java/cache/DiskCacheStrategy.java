/*
 * Strategy objects answer, for a load, whether its data, its transformed resource, decoding and a
 * memory entry may be cached; five shared constants cover the usual choices. Each instance holds
 * no state, so one object can serve every request at once. No constant writes data or a resource
 * back into the cache it was read from, so a cache hit is never stored a second time.
 */
package cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/** A strategy that decides which data sources and formats may be cached. */
public abstract class DiskCacheStrategy {

  /**
   * The argument is the source the data came from.
   */
  public abstract boolean isDataCacheable(DataSource dataSource);

  /**
   * DATA says yes here even though it keeps no resources, and RESOURCE says no.
   */
  public abstract boolean isMemoryCacheable();

  /**
   * Only AUTOMATIC reads isFromAlternateCacheKey and encodeStrategy. The other strategies ignore
   * them.
   */
  public abstract boolean isResourceCacheable(
      boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

  /**
   * True for ALL, RESOURCE and AUTOMATIC; false for NONE and DATA.
   */
  public abstract boolean isDecodeCacheable();

  /**
   * Caches at every level, but the data cache still takes only what came from a remote source.
   */
  public static final DiskCacheStrategy ALL =
      new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
          // Despite the name, only remote data is written to the data cache.
          return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          // Resources already read from the resource disk cache or memory cache are not written
          // again.
          return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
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
  public static final DiskCacheStrategy NONE =
      new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
          return false;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          // The arguments are ignored, so even a freshly transformed local resource is not stored.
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
  public static final DiskCacheStrategy DATA =
      new DiskCacheStrategy() {
        // Unlike ALL, local data qualifies here too: LOCAL and REMOTE both give true, while ALL
        // accepts REMOTE only.
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
          // Data that was read from the data disk cache or from memory is not stored again.
          return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          return false;
        }

        @Override
        public boolean isDecodeCacheable() {
          return false;
        }

        // Results may still be held in memory even though no resources go to disk.
        @Override
        public boolean isMemoryCacheable() {
          return true;
        }
      };

  /** Caches resources only, never data. */
  public static final DiskCacheStrategy RESOURCE =
      new DiskCacheStrategy() {
        // Nothing goes to the data cache, whatever its source.
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
          return false;
        }

        @Override
        public boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
          // Same rule as ALL, regardless of encode strategy. REMOTE with SOURCE gives true here
          // but false under AUTOMATIC.
          return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isDecodeCacheable() {
          return true;
        }

        @Override
        public boolean isMemoryCacheable() {
          // The only strategy that caches anything yet keeps results out of memory.
          return false;
        }
      };

  /** Caches remote data, and transformed resources from local or alternate-key disk data. */
  public static final DiskCacheStrategy AUTOMATIC =
          new DiskCacheStrategy() {
      @Override
      public boolean isDataCacheable(DataSource dataSource) {
        // Same data rule as ALL: LOCAL gives false, and only REMOTE is written.
        return dataSource == DataSource.REMOTE;
      }

      // A DATA_DISK_CACHE source qualifies only with isFromAlternateCacheKey true; under the
      // primary key it gives false even when TRANSFORMED.
      @Override
      public boolean isResourceCacheable(
              boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {

        // Only transformed resources qualify, and only when they come from a local source or from
        // data disk cache found under an alternate key. Example: LOCAL with TRANSFORMED gives
        // true, while REMOTE with TRANSFORMED gives false because remote data goes to the data
        // cache instead.
        return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE) || (dataSource == DataSource.LOCAL))
                && (encodeStrategy == EncodeStrategy.TRANSFORMED);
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
