/*
 * Lazily creates one shared holder for four caches and loaders, all built from the application
 * context and one executor provider, and returns them through getters.
 */
package app.cache;

import android.content.Context;
import exec.main.ExecutorProvider;

public class CacheManager
{
	private static CacheManager instance;
	private ImageLoader imageLoader;
	private DiskCache diskCache;
	private ThumbnailCache thumbnailCache;
	private MemoryCache memoryCache;

	private CacheManager(Context context, ExecutorProvider executorProvider) {
		// Swaps in the application context so the long-lived singleton never keeps the caller's
		// own context.
		context = context.getApplicationContext();
		this.imageLoader = new ImageLoader(context, executorProvider);
		this.diskCache = new DiskCache(context, executorProvider);
		this.thumbnailCache = new ThumbnailCache(context, executorProvider);
		this.memoryCache = new MemoryCache(context, executorProvider);
	}

	/**
	 * Synchronized so concurrent first calls build only one instance; later calls ignore their
	 * arguments.
	 */
	public static synchronized CacheManager getInstance(Context context, ExecutorProvider executorProvider) {
		if (CacheManager.instance == null)
			CacheManager.instance = new CacheManager(context, executorProvider);
		return CacheManager.instance;
	}

	public ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	public ThumbnailCache getThumbnailCache() {
		return this.thumbnailCache;
	}

	public MemoryCache getMemoryCache() {
		return this.memoryCache;
	}

	public DiskCache getDiskCache() {
		return this.diskCache;
	}
}
