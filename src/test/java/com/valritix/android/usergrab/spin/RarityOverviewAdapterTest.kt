package com.valritix.android.usergrab.spin

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.Probability
import com.hr.models.Rarity
import com.hr.models.RarityProbabilityPair
import com.pz.life.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment

@RunWith(HostRunner::class)
class RarityOverviewAdapterTest {

    @Test
    fun theSpinScreenShowsEachRarityWithItsChance() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        val adapter = RarityOverviewAdapter()
        adapter.submitList(listOf(RarityProbabilityPair(Rarity.Rare, Probability(25)), RarityProbabilityPair(Rarity.Epic, Probability(0))))

        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, position) }
                .itemView.requireViewById<TextView>(R.id.rarityPercentage).text.toString()
        }

        assertEquals(listOf("25%", "0%"), rows)
    }
}
