package com.pz.life.android

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.InputType
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.app.NotificationCompat
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.pz.life.android.plugin.R
import com.unity3d.player.UnityPlayer
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The plug-ins as the engine calls them, in HighriseActivity started as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HighriseApplication::class, manifest = "unity/AndroidManifest.xml")
class UnityPluginsTest {
    private lateinit var controller: ActivityController<HighriseActivity>
    private var extender: NotificationCompat.Extender? = null
    private val activity get() = controller.get()

    @Before
    fun start() {
        UnityPlayer.clearMessages()
        controller = Robolectric.buildActivity(HighriseActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sent(method: String) = UnityPlayer.getMessages().filter { it.method == method }.map { it.message }

    @Test
    fun keyboardSendsTypedTextBackAndRejectsTextOverTheLimit() {
        KeyboardPlugin.showKeyboard(0, 1, 0, true, 5, false, 0, false)
        KeyboardPlugin.showEditText("", 0f, 0f, 400f, 80f, 32f, 1f, "FFFFFFFF", 0, false)
        idle()
        val root = activity.findViewById<FrameLayout>(R.id.main_layout)!!
        val editText = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<EditText>().single()

        editText.append("Hello world")
        idle()
        editText.append("!")
        idle()

        assertEquals("Hello", editText.text.toString())
        assertEquals("Hello", sent("OnTextChanged").last())
        assertEquals(listOf("Hello!"), sent("OnValueRejected"))
    }

    @Test
    fun securePasswordKeyboardMasksTheText() {
        KeyboardPlugin.showKeyboard(KeyboardType.Password.ordinal, 1, 0, true, 20, false, 0, false)
        KeyboardPlugin.showEditText("", 0f, 0f, 400f, 80f, 32f, 1f, "FFFFFFFF", 0, false)
        idle()
        val root = activity.findViewById<FrameLayout>(R.id.main_layout)!!
        val editText = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<EditText>().single()

        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, editText.inputType and InputType.TYPE_MASK_VARIATION)
    }

    @Test
    fun preferencesSetAreReadBackFromTheNamedFile() {
        PreferencesPlugin.getPreferences("unity.test")
        PreferencesPlugin.setString("greeting", "hello")
        PreferencesPlugin.setStringArray("friends", arrayOf("ann", "bob", "ann"))

        assertEquals("hello", PreferencesPlugin.getString("greeting"))
        assertEquals(setOf("ann", "bob"), PreferencesPlugin.getStringArray("friends")!!.toSet())
        val file = activity.getSharedPreferences("unity.test", Context.MODE_PRIVATE)
        assertEquals("hello", file.getString("greeting", null))
    }

    @Test
    fun permissionAskedIsAnsweredWithTheUsersChoice() {
        val answers = mutableListOf<Boolean>()
        PermissionsPlugin.requestPermission(Manifest.permission.CAMERA) { answers += it }
        val request = shadowOf(activity).nextStartedActivityForResult
        val names = arrayOf(Manifest.permission.CAMERA)
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)),
        )
        idle()

        assertEquals(listOf(false), answers)
    }

    @Test
    fun ageCheckResultComesBackThroughTheDeepLink() {
        val results = mutableListOf<Int>()
        VerifyAgePlugin.verifyAge("https://example.com/verify", object : ResultCallback {
            override fun onResult(result: Int) {
                results += result
            }
        })
        idle()
        assertEquals(Uri.parse("https://example.com/verify"), shadowOf(activity).nextStartedActivity.data)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/verify-age-status?status=failed")))
        idle()

        assertEquals(listOf(VerifyAgeResult.UNDERAGE.ordinal), results)
    }

    @Test
    fun conversationPushIsStyledAsMessagesWithAReplyAction() {
        val sender = """{"user_id":"u1","username":"Ann","thumbnail_url":"http://localhost:1/ann.png"}"""
        val data = """{"sender":$sender,"group_id":"g1","group_name":"Crew","is_conversation":true}"""
        val notification = object : IDisplayableMutableNotification {
            override val androidNotificationId = 7
            override val additionalData = JSONObject(data)
            override val body = "Ann: hi"
            override fun display() {}
            override fun setExtender(extender: NotificationCompat.Extender?) {
                this@UnityPluginsTest.extender = extender
            }
        }
        controller.pause()

        NotificationServiceExtension().onNotificationReceived(object : INotificationReceivedEvent {
            override val context: Context = activity.application
            override val notification = notification
        })

        val built = NotificationCompat.Builder(activity, "messages").extend(extender!!).build()
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(built)!!
        assertEquals("Crew", style.conversationTitle)
        assertEquals(listOf("hi"), style.messages.map { it.text.toString() })
        assertEquals(activity.getString(R.string.reply), built.actions.single().title)
    }

    @Test
    fun pickedVideoIsCopiedToThePathTheEngineGave() {
        val source = File(activity.cacheDir, "source.mp4").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        val target = File(activity.cacheDir, "picked.mp4")
        val answers = mutableListOf<Pair<String?, Int>>()
        MediaPickerPlugin.pickMedia("video/*", target.path, object : StringAndResultCallback {
            override fun onStringAndResult(value: String?, result: Int) {
                answers += value to result
            }
        })
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        repeat(250) {
            if (answers.isEmpty()) Thread.sleep(20)
            idle()
        }

        assertEquals(listOf(target.path to 0), answers)
        assertArrayEquals(source.readBytes(), target.readBytes())
    }

    /** The phone book: Ann and Bob, one number each. */
    class PhoneBook : ContentProvider() {
        private val rows = listOf(arrayOf("1", "Ann", "+100"), arrayOf("2", "Bob", "+200"))

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                rows.filter { args == null || it[0] == args[0] }.forEach { row ->
                    addRow(projection!!.map { column -> row[listOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER).indexOf(column)] })
                }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun contactsAreSentAsJsonOnceTheUserAllows() {
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val answers = mutableListOf<Pair<String?, Int>>()
        ContactsProviderPlugin.getContacts(object : StringAndResultCallback {
            override fun onStringAndResult(value: String?, result: Int) {
                answers += value to result
            }
        })
        val request = shadowOf(activity).nextStartedActivityForResult
        val names = arrayOf(Manifest.permission.READ_CONTACTS)
        shadowOf(activity.application).grantPermissions(*names)
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)),
        )
        repeat(250) {
            if (answers.isEmpty()) Thread.sleep(20)
            idle()
        }

        val contacts = """{"contacts":[{"identifier":"1","name":"Ann","phoneNumbers":["+100"]},""" +
            """{"identifier":"2","name":"Bob","phoneNumbers":["+200"]}]}"""
        assertEquals(listOf(contacts to 0), answers)
    }

    @Test
    fun batteryTemperatureIsReadFromTheBatteryBroadcastInDegrees() {
        activity.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315))
        idle()

        assertEquals(31.5f, DeviceInfoPlugin.batteryTemperature)
    }

    @Test
    fun chosenAppIconIsTheOneReadBack() {
        assertEquals(AppIcon.Default.ordinal, AppIconPlugin.getCurrentAppIcon())

        AppIconPlugin.setAppIcon(AppIcon.Tangerine.ordinal)

        assertEquals(AppIcon.Tangerine.ordinal, AppIconPlugin.getCurrentAppIcon())
        val alias = ComponentName(activity, "com.pz.life.android.HighriseActivityDefault")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.packageManager.getComponentEnabledSetting(alias))
    }

    @Test
    fun backKeyGoesToTheEngineAndLeavesTheActivityOpen() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        assertEquals(listOf(""), sent("OnBackPressed"))
        assertFalse(activity.isFinishing)
    }
}
