/*
 * Resolves coordinates to an address string through three tiers that share one key. First an LRU
 * memory cache is checked on the caller's thread, then the database on a new background thread,
 * and last a network reverse-geocoding request. Its result is written to the database and then to
 * memory on another thread. Loads from the database or the network report back through the
 * main-thread Handler; a memory hit completes synchronously on the calling thread.
 */
package com.cqsijian.android.geocoding.addressloader;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.TextView;

import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.cqsijian.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.cqsijian.android.util.location.CoordinateType;

import cn.obnotra.iov.app.data.database.DbHelperGeocodingAddress;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.task.BaiduGeocoderAddressV2Task;

/**
 * 坐标转地址（逆地理编码）：先查内存缓存，再查数据库缓存（DbHelperGeocodingAddress，键为 MemoryCacheUtil.generateKey），
 * 都没有时向地理编码服务请求，得到的地址存进两级缓存。结果在主线程交给 AddressLoadingListener。
 */
public class AddressLoader {

    /**
     * Counts entries, not bytes: LruCache counts each entry as 1 unless sizeOf is overridden.
     */
    private static final int MEMORY_CACHE_SIZE = 200;

    private static final AddressLoader sInstance = new AddressLoader();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily, under the instance lock, by init or getMemoryCache.
     */
    private LruCache<String, String> mMemoryCache;

    private AddressLoader() {
    }

    public static AddressLoader getInstance() {
        return sInstance;
    }

    /**
     * Repeated calls keep the existing cache and its entries.
     */
    public synchronized void init() {
        if (mMemoryCache == null) {
            mMemoryCache = new LruCache<>(MEMORY_CACHE_SIZE);
        }
    }

    /**
     * Creates the cache on first use, so callers need not call init first; init re-enters the same
     * lock.
     */
    private synchronized LruCache<String, String> getMemoryCache() {
        if (mMemoryCache == null) {
            init();
        }
        return mMemoryCache;
    }

    /**
     * 把地址显示到 textView 上（加载期间不改动原来的文字）。
     */
    public void displayAddress(double lat, double lng, CoordinateType coordinateType, final TextView textView) {
        // No listener is passed, so on failure the view keeps whatever text it had.
        TextAware textAware = new TextAware() {
            @Override
            public void setText(CharSequence text) {
                textView.setText(text);
            }
        };
        loadAddress(lat, lng, coordinateType, textAware, null);
    }

    public void loadAddress(double lat, double lng, CoordinateType coordinateType, AddressLoadingListener listener) {
        loadAddress(lat, lng, coordinateType, null, listener);
    }

    private void loadAddress(final double lat, final double lng, final CoordinateType coordinateType,
                             final TextAware textAware, final AddressLoadingListener listener) {
        final String key = MemoryCacheUtil.generateKey(lat, lng, coordinateType);
        if (listener != null) {
            // Fires on the calling thread before any lookup, even when a memory hit completes
            // immediately after.
            listener.onLoadingStarted(lat, lng, coordinateType, textAware);
        }
        String cached = getMemoryCache().get(key);
        if (cached != null) {
            // On a memory hit, complete runs here without posting, so a main-thread caller sees
            // the text set before loadAddress returns.
            complete(lat, lng, coordinateType, textAware, listener, cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeoCodingAddressDO stored = DbHelperGeocodingAddress.getAddress(key);
                // A stored row with no formatted address counts as a miss and falls through to the
                // network.
                if (stored != null && stored.addressFormatted != null) {
                    // Promotes the row to memory so the next load of this key stops at the first
                    // tier.
                    getMemoryCache().put(key, stored.addressFormatted);
                    postComplete(lat, lng, coordinateType, textAware, listener, stored.addressFormatted);
                    return;
                }
                requestAddress(key, lat, lng, coordinateType, textAware, listener);
            }
        }, "AddressLoader").start();
    }

    private void requestAddress(final String key, final double lat, final double lng, final CoordinateType coordinateType,
                                final TextAware textAware, final AddressLoadingListener listener) {
        // The argument order here is longitude before latitude, unlike the rest of this class.
        CommonDataWebService.getInstance().getBaiduGeocoderAddressV2(false, lng, lat, coordinateType,
                new JsonGetTaskCallback<BaiduGeocoderAddressV2Task.QueryParams, BaiduGeocoderAddressV2Task.ResJO>() {
                    @Override
                    public void onSuccess(BaiduGeocoderAddressV2Task.QueryParams queryParams, Void body,
                                          BaiduGeocoderAddressV2Task.ResJO resJO) {
                        // A missing result is reported as an UNKNOWN failure and nothing is
                        // cached, so the next load of this key asks the network again.
                        if (resJO == null || resJO.result == null) {
                            postFailed(lat, lng, coordinateType, textAware, listener,
                                    new FailReason(FailReason.FailType.UNKNOWN, null));
                            return;
                        }
                        final GeoCodingAddressDO address = GeoCodingAddressDO.createGeocodingAddressDO(lat, lng,
                                coordinateType == null ? null : coordinateType.getName(), resJO.result);
                        // When no item was usable, the empty string is cached in memory, so later
                        // loads of this key hit memory with "" until it is evicted. The database
                        // row, whose address is null, still reads as a miss.
                        final String text = address.addressFormatted == null ? "" : address.addressFormatted;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 先存库再进内存缓存：命中内存缓存的调用方随后能从库里读到完整地址
                                DbHelperGeocodingAddress.saveAddress(key, address);
                                getMemoryCache().put(key, text);
                                postComplete(lat, lng, coordinateType, textAware, listener, text);
                            }
                        }, "AddressLoaderSave").start();
                    }

                    @Override
                    public void onFailure(BaiduGeocoderAddressV2Task.QueryParams queryParams, Void body,
                                          BaiduGeocoderAddressV2Task.ResJO resJO) {
                        // A server-side failure also maps to UNKNOWN; only onError maps to
                        // IO_ERROR and keeps the throwable as the cause.
                        postFailed(lat, lng, coordinateType, textAware, listener,
                                new FailReason(FailReason.FailType.UNKNOWN, null));
                    }

                    @Override
                    public void onError(Throwable error) {
                        postFailed(lat, lng, coordinateType, textAware, listener,
                                new FailReason(FailReason.FailType.IO_ERROR, error));
                    }

                    @Override
                    public void onCancelled() {
                        // Cancellation is reported only to a listener; a TextAware target is left
                        // as it was.
                        if (listener != null) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoadingCancelled(lat, lng, coordinateType, textAware);
                                }
                            });
                        }
                    }
                });
    }

    private void postComplete(final double lat, final double lng, final CoordinateType coordinateType,
                              final TextAware textAware, final AddressLoadingListener listener, final String address) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                complete(lat, lng, coordinateType, textAware, listener, address);
            }
        });
    }

    private void complete(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                          AddressLoadingListener listener, String address) {
        // The text target is set first, then the listener is called, so the listener sees the view
        // already updated.
        if (textAware != null) {
            textAware.setText(address);
        }
        if (listener != null) {
            listener.onLoadingComplete(lat, lng, coordinateType, textAware, address);
        }
    }

    private void postFailed(final double lat, final double lng, final CoordinateType coordinateType,
                            final TextAware textAware, final AddressLoadingListener listener, final FailReason reason) {
        // Without a listener, failures are dropped and displayAddress targets keep their old text.
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingFailed(lat, lng, coordinateType, textAware, reason);
            }
        });
    }
}
