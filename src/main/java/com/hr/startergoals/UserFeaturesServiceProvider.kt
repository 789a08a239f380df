/*
 * Supplies UserFeaturesService instances to callers through provideNew.
 */
package com.hr.startergoals

interface UserFeaturesServiceProvider {
  fun provideNew(): UserFeaturesService
}
