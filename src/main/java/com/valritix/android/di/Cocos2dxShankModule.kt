/*
 * Holds a Shank single provider that builds one CocosTaskRunner, wrapping a Cocos2dxEngine made
 * from the application context, and hands back that same runner on later invokes.
 */
package com.valritix.android.di

import life.shank.SingleProvider0
import life.shank.android.AppContextModule
import life.shank.single

import org.cocos2dx.lib.Cocos2dxEngine

object Cocos2dxShankModule {

    val cocosTaskRunner: SingleProvider0<CocosTaskRunner> = single { ->
        CocosTaskRunner(Cocos2dxEngine(AppContextModule.appContext.invoke()))
    }
}
