/*
 * Supplies a new GameItemMapperImpl on every invoke, built from the descriptor bridge and pet
 * service that BridgeModule provides.
 */
package com.valritix.android.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.mapper.GameItemMapperImpl

import life.shank.NewProvider0
import life.shank.new

object MapperModule {

	internal val gameItemMapper: NewProvider0<GameItemMapperImpl> = new { ->
		GameItemMapperImpl(BridgeModule.descriptorBridge.invoke(), BridgeModule.petService.invoke())
	}
}
