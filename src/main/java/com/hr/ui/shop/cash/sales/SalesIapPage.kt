/*
 * Custom FrameLayout that shows in-app purchase sales in a vertical list, backed by the
 * SalesViewModel from the parent's Shank scope. On construction it subscribes to the view model's
 * states and passes each state's sale list to the adapter. After inflation it attaches that
 * adapter to the RecyclerView. setup sends a sale list to the view model once the scope is ready.
 */
package com.hr.ui.shop.cash.sales

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.valritix.android.databinding.SalesIapPageBinding
import com.valritix.android.featureshop.SalesAdapter
import com.hr.models.IapSale
import com.hr.sales.SalesViewModel
import com.hr.ui.shop.cash.CashShopModule
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class SalesIapPage(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ParentScoped {
    private val binding: SalesIapPageBinding by lazy { SalesIapPageBinding.bind(this) }
    private val adapter: SalesAdapter by lazy { SalesAdapter() }

    init {
        // This subscribes during init, before inflation finishes; states go to the lazily created
        // adapter, which onFinishInflate attaches to the list.
        CashShopModule.salesViewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    private fun render(state: SalesViewModel.State) {
        adapter.submitList(state.sales)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            sales.adapter = adapter
            sales.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * The list is not shown directly: it reaches the adapter only through the view model's next
     * state.
     */
    fun setup(sales: List<IapSale>) {
        viewModel {
            it.init(sales)
        }
    }

    private fun viewModel(action: (SalesViewModel) -> Unit) {
        CashShopModule.salesViewModel.onReadyFor(this) {
            action(it)
        }
    }
}
