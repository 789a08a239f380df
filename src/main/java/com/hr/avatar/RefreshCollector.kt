package com.hr.avatar

import kotlinx.coroutines.flow.FlowCollector

/** Requests a closet refresh for every emitted value. */
private class RefreshCollector<T>(private val model: ClosetViewModel) : FlowCollector<T> {
  /**
   * The emitted value is ignored, so any upstream emission triggers exactly one refresh.
   */
  override suspend fun emit(value: T) {
    model.input(ClosetViewModel.Input.Refresh)
  }
}
