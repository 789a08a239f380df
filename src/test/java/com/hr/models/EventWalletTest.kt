package com.hr.models

import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class EventWalletTest {
    @Test
    fun aWalletWithItsEnergyIsWrittenToAStreamAndReadBackTheSame() {
        val wallet = EventWallet(3, Energy(2, Timestamp(1000), 5, 60))
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(wallet) } }.toByteArray()
        assertEquals(wallet, ObjectInputStream(bytes.inputStream()).readObject())
    }
}
