/*
 * Dagger component that injects the Cocos2dx activity and engine, held as one static instance.
 * init must run before get, because get uses !! and throws otherwise. Calling init again replaces
 * the stored instance.
 */
package com.valritix.android.di

import dagger.Component
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxEngine

@Component(modules = [Cocos2dxModule::class], dependencies = [Cocos2dxDependencies::class])
interface Cocos2dxComponent : Cocos2dxApi {
    fun inject(activity: Cocos2dxActivity)

    fun inject(engine: Cocos2dxEngine)

    /**
     * This nested component exposes the dependency interface as a Dagger component of its own.
     */
    @Component(dependencies = [Cocos2dxDependencies::class])
    interface Cocos2dxDependenciesComponent : Cocos2dxDependencies

    companion object {
        private var instance: Cocos2dxComponent? = null

        fun init(cocos2dxDependencies: Cocos2dxDependencies): Cocos2dxApi {
            instance = DaggerCocos2dxComponent.builder()
                .cocos2dxModule(Cocos2dxModule())
                .cocos2dxDependencies(cocos2dxDependencies)
                .build()

            return instance!!
        }

        fun get(): Cocos2dxComponent = instance!!
    }
}
