/*
 * Walks the source keys in order, looks up each key's cached file under a ResourceCacheKey built
 * with the helper's signature, and tries that file's model loaders one by one. The first loader
 * whose fetcher's data class has a load path starts an asynchronous load, with this object as the
 * callback. Results come back through onDataReady or onLoadFailed, which report currentKey and the
 * running fetcher to the callback. If startNext returns false, no load was started.
 */
package cache;

import data.DataFetcher;
import java.io.File;
import java.util.List;
import load.DataValue;
import load.Key;
import model.ModelLoader;

/** Loads data from the files that the disk cache holds for each source key. */
class SourceGenerator implements DataGenerator, DataFetcher.DataCallback {
  private final SourceHelper helper;
  private final DataGenerator.GeneratorCallback callback;
  private final List<Key> sourceKeys;

  /**
   * Starts at -1 so that the first increment in startNext selects index 0.
   */
  private int sourceIndex = -1;

  private Key currentKey;
  private List<ModelLoader<File, ?>> currentLoaders;
  private int loaderIndex;
  /**
   * Volatile because cancel may read it from a thread other than the one running startNext.
   */
  private volatile ModelLoader.LoadData<?> currentLoadData;
  private File currentFile;

  SourceGenerator(SourceHelper helper, DataGenerator.GeneratorCallback callback) {
    this(helper.getSourceKeys(), helper, callback);
  }

  SourceGenerator(List<Key> sourceKeys, SourceHelper helper, DataGenerator.GeneratorCallback callback) {
    this.sourceKeys = sourceKeys;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean startNext() {
    while (true) {
      if (currentLoaders != null && hasNextLoader()) {
        currentLoadData = null;
        boolean started = false;
        while (!started && hasNextLoader()) {
          currentLoadData =
              currentLoaders.get(loaderIndex++).buildLoadData(
                  currentFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
          // A null LoadData or a data class with no load path skips that loader. If all remaining
          // loaders are skipped, the method returns false without moving on to later keys.
          if (currentLoadData != null
              && helper.hasLoadPath(currentLoadData.fetcher.getDataClass())) {
            started = true;
            currentLoadData.fetcher.loadData(helper.getPriority(), this);
          }
        }
        return started;
      }

      sourceIndex++;
      if (sourceIndex >= sourceKeys.size()) {
        return false;
      }

      Key sourceKey = sourceKeys.get(sourceIndex);
      ResourceCacheKey originalKey = new ResourceCacheKey(sourceKey, helper.getSignature());
      currentFile = helper.getDiskCache().get(originalKey);
      // On a cache miss the outer loop moves on. For example, with keys [a, b] and a file cached
      // only for b, it skips a, then loads b's loaders.
      if (currentFile != null) {
        this.currentKey = sourceKey;
        currentLoaders = helper.getModelLoaders(currentFile);
        loaderIndex = 0;
      }
    }
  }

  private boolean hasNextLoader() {
    return loaderIndex < currentLoaders.size();
  }

  @Override
  public void cancel() {
    // The field is copied into a local once, so the null check and the cancel call act on the same
    // object.
    final ModelLoader.LoadData<?> local = currentLoadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    callback.onDataReady(currentKey, data, currentLoadData.fetcher, DataValue.DATA_DISK_CACHE, currentKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onLoadFailed(currentKey, e, currentLoadData.fetcher, DataValue.DATA_DISK_CACHE);
  }
}
