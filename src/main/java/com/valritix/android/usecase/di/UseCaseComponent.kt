/*
 * Builds the Dagger component from externally supplied UseCaseDependencies and stores it in a
 * companion field, which each later init call replaces; get must follow init, because the !!
 * throws NullPointerException while the field is null.
 */
package com.valritix.android.usecase.di

import dagger.Component

@Component(dependencies = [UseCaseDependencies::class])
interface UseCaseComponent : UseCaseApi {

    interface UseCaseDependenciesComponent : UseCaseDependencies

    companion object {
        private var component: UseCaseComponent? = null

        fun init(useCaseDependencies: UseCaseDependencies): UseCaseApi {
            val component = DaggerUseCaseComponent.builder()
                .useCaseDependencies(useCaseDependencies)
                .build()
            this.component = component
            return component
        }

        fun get(): UseCaseComponent = component!!
    }
}
