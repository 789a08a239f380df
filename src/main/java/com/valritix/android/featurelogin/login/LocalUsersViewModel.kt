/*
 * Loads local users page by page for MviPaging. getRequest supplies the page number, getItems
 * fetches it from the bridge, pageToItems takes its users, and isLastPage ends paging once the
 * response reports isEnd.
 */
package com.valritix.android.featurelogin.login

import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.jmodel.user.model.UserModel
import com.dorlaren.mvi.MviPaging

class LocalUsersViewModel(
  private val onboardingBridge: OnboardingBridge
) : MviPaging<Int, OnboardingBridge.LocalUsersResponse, UserModel>() {

  private var page = 0

  override suspend fun getRequest(requestType: RequestType): Int {
    if (requestType == RequestType.REFRESH) {
      page = 0
    }

    // Returns the current index, then advances it, so after a refresh the requests are 0, 1, 2.
    return page++
  }

  override suspend fun getItems(request: Int) = onboardingBridge.getLocalUsers(request)

  override suspend fun pageToItems(
    request: Int,
    page: OnboardingBridge.LocalUsersResponse
  ): List<UserModel> {
    return page.users
  }

  override fun isLastPage(
    request: Int,
    page: OnboardingBridge.LocalUsersResponse,
    loadedItems: List<UserModel>
  ): Boolean {
    return page.isEnd
  }

  /**
   * Declared after page, so page is already 0 when this first load starts.
   */
  init {
    refresh()
  }
}
