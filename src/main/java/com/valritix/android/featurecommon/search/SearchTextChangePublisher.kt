package com.valritix.android.featurecommon.search

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SearchTextChangePublisher {
  /**
   * Values arrive unfiltered here; the length filter and debounce apply only to subscribers of
   * textChangeFlowable.
   */
  private val textChangeSubject = PublishSubject.create<String>()

  var latestValue = ""
    private set

  // Only texts of at least 3 characters, or cleared input, are emitted after a 300 ms debounce
  fun textChangeFlowable(): Flowable<String> = textChangeSubject
    .toFlowable(BackpressureStrategy.LATEST)
    .filter { it.length >= 3 || it.isEmpty() }
    .debounce(300L, TimeUnit.MILLISECONDS)
    .doOnNext { latestValue = it }

  fun textChanged(newText: String) {
    textChangeSubject.onNext(newText)
  }

  /**
   * Clears only the cached value; the subject keeps emitting to existing subscribers.
   */
  fun reset() {
    latestValue = ""
  }

  companion object
}
