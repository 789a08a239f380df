package com.hr.extensions

import com.dorlaren.mvi.MviPaging

/** The first page (or its failure) has come: the list is no longer refreshing. */
fun MviPaging.State<*>.isDoneLoading(): Boolean = this !is MviPaging.State.Refreshing
