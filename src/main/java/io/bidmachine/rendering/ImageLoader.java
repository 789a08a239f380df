/*
 * Declares asynchronous image loading: each request takes an ImageModel (or, in one variant, an
 * ImageSource) plus an opaque target object, and yields a Uri, Bitmap or String. Results arrive
 * either through an ImageLoadCallback or, for the suspend variants, through a Kotlin Continuation
 * resumed with a Result. cancel accepts the same kind of target object that was passed when
 * loading.
 */
package io.bidmachine.rendering;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.MainThread;

import io.bidmachine.rendering.model.ImageModel;
import io.bidmachine.rendering.model.ImageSource;
import io.bidmachine.util.ResultCallback;
import io.bidmachine.util.RetryDispatch;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageLoader {

    void loadUri(@NotNull ImageModel imageModel,
                 @NotNull Object target,
                 @NotNull ImageLoadCallback<Uri> callback);

    /**
     * Called from Java as a Kotlin suspending function. The returned Object is either the result
     * itself or the coroutine suspension marker; when suspended, the Continuation later resumes
     * with a Result holding the Uri or a failure.
     */
    @Nullable
    Object loadUriSuspend(@NotNull ImageModel imageModel,
                          @NotNull Object target,
                          @NotNull Continuation<? super Result<? extends Uri>> continuation);

    void loadBitmap(@NotNull ImageModel imageModel,
                    @NotNull Object target,
                    @NotNull ImageLoadCallback<Bitmap> callback);

    @Nullable
    Object loadSourceUriSuspend(@NotNull ImageSource imageSource,
                                @NotNull Object target,
                                @NotNull Continuation<? super Result<? extends Uri>> continuation);

    void loadString(@NotNull ImageModel imageModel,
                    @NotNull Object target,
                    @NotNull ImageLoadCallback<String> callback);

    void cancel(@NotNull Object target);

    /**
     * Narrows ResultCallback so that every failure carries a RetryDispatch. Both outcomes are
     * annotated to be delivered on the main thread.
     */
    public interface ImageLoadCallback<SuccessType>
            extends ResultCallback<SuccessType, RetryDispatch> {

        @Override
        @MainThread
        void onSuccess(SuccessType result);

        @MainThread
        void onFailure(@NotNull RetryDispatch error);
    }
}
