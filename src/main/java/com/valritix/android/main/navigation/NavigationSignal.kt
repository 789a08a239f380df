/*
 * Wraps a private RxJava PublishSubject that carries Int values.
 */
package com.valritix.android.main.navigation

import io.reactivex.subjects.PublishSubject

class NavigationSignal {
    private val subject = PublishSubject.create<Int>()
}
