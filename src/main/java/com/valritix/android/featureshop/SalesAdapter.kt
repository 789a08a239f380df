package com.valritix.android.featureshop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.databinding.IapSaleViewHolderBinding
import com.hr.models.IapSale
import com.hr.models.analytics.IapSaleSource
import com.pz.life.android.R

/** The sales tab of the cash shop: one sale view (iap_sale_view_holder) per running sale. */
class SalesAdapter : BaseAdapter<IapSale, SalesAdapter.SaleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SaleViewHolder(inflate(R.layout.iap_sale_view_holder, parent))

    override fun onBindViewHolder(item: IapSale, holder: SaleViewHolder, position: Int) {
        holder.binding.saleView.initialize(item, IapSaleSource.SalesTab)
    }

    class SaleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = IapSaleViewHolderBinding.bind(view)
    }
}
