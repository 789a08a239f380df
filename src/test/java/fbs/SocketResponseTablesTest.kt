package fbs

import com.google.flatbuffers.FlatBufferBuilder
import fbs.networking.socket.user.GetDailyRewardResponse
import fbs.networking.socket.user.ServerContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.nio.ByteBuffer

/**
 * The daily reward reply as the home screen reads it: the user socket's ServerContent root with
 * the response in its content union, written here by FlatBufferBuilder.
 */
class SocketResponseTablesTest {

    private fun emptyTable(builder: FlatBufferBuilder): Int {
        builder.startTable(0)
        return builder.endTable()
    }

    private fun serverContent(builder: FlatBufferBuilder, content: Int): ByteBuffer {
        builder.startTable(1)
        builder.addOffset(0, content, 0)
        builder.finish(builder.endTable())
        return ByteBuffer.wrap(builder.sizedByteArray())
    }

    @Test
    fun dailyRewardReadsUnsignedDaySignedCountdownAndRewardVector() {
        val builder = FlatBufferBuilder()
        val rewards = builder.createVectorOfTables(intArrayOf(emptyTable(builder), emptyTable(builder)))
        val image = builder.createString("https://example.invalid/daily.png")
        builder.startTable(6)
        builder.addOffset(0, rewards, 0)
        builder.addShort(1, 0xFFFF.toShort(), 0)
        builder.addOffset(2, image, 0)
        builder.addInt(3, -5, 0)
        val response = builder.endTable()

        val read = ServerContent.getRootAsServerContent(serverContent(builder, response))
            .content(GetDailyRewardResponse()) as GetDailyRewardResponse

        assertEquals(2, read.rewardsLength())
        assertEquals(65535, read.today())
        assertEquals("https://example.invalid/daily.png", read.imageUrl())
        assertEquals(-5, read.resetsIn())
        assertEquals(0, read.nextDailyRewardIn())
        assertNull(read.earned())
    }

    @Test
    fun absentContentReadsAsNull() {
        val builder = FlatBufferBuilder()
        builder.startTable(1)
        builder.finish(builder.endTable())

        assertNull(
            ServerContent.getRootAsServerContent(ByteBuffer.wrap(builder.sizedByteArray()))
                .content(GetDailyRewardResponse())
        )
    }
}
