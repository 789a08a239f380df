package com.valritix.android.gluecodium.webtoken;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Java wrapper around a native object; the native handle is released through the Disposer given to
 * NativeBase.
 */
public final class WebTokenService extends NativeBase {
	@FunctionalInterface
	public interface OptionalStringCallback {
		void apply(final String result);
	}

	/**
	* Requests a web login token.
	* 
	* @param description description passed along with the request
	* @param callback callback that receives the web login token
	*/
	public native void requestWebLoginToken(final String description, final OptionalStringCallback callback);
	/**
	* Requests the URL for withdrawing cash.
	* 
	* @param callback callback that receives the url
	*/
	public native void requestWithdrawCashUrl(final OptionalStringCallback callback);
	/**
	 * The unused second parameter only keeps this constructor distinct from the public no-argument
	 * one.
	 */
	protected WebTokenService(
		final long nativeHandle,
		final Object intentionallyMissing) {
		super(nativeHandle, new Disposer() {
			public void disposeNative(long handle) { WebTokenService.disposeNativeHandle(handle); }
		});
	}
	public WebTokenService() {
		// The handle must be created before the instance registers itself natively, which is why
		// the cache call comes after this call.
		this(create(), null);
		cacheThisInstance();
	}
	private static native long create();

	private native void cacheThisInstance();

	private static native void disposeNativeHandle(long handle);
	/**
	 * Lets a callback object that lives on the native side be used as an OptionalStringCallback
	 * from Java.
	 */
	static class OptionalStringCallbackImpl extends NativeBase
		implements OptionalStringCallback {
		protected OptionalStringCallbackImpl(
			final long nativeHandle,
			final Object intentionallyMissing) {
			super(nativeHandle, new Disposer() {
				public void disposeNative(long handle) { OptionalStringCallbackImpl.disposeNativeHandle(handle); }
			});
		}
		private static native void disposeNativeHandle(long handle);

		@Override
		public native void apply(final String result);
	}
}
