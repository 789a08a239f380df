/*
 * Reads the device's contacts into JSON for a Unity caller and tells that caller when phone data
 * changes. The public getContacts asks for the READ_CONTACTS permission first. It then reads the
 * contacts on the IO dispatcher, serializes them, and returns the string with a result code on the
 * main thread. registerObserver stores its callback in a shared field and attaches a
 * ContentObserver to the phone-number table. That observer calls the stored callback on each
 * change until unregisterObserver detaches it.
 */
package com.pz.life.android

import android.content.ContentResolver
import android.database.ContentObserver
import android.provider.ContactsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Suppress("unused")
object ContactsProviderPlugin : UnityPlugin() {

    /**
     * Result codes passed to the callback: 0 means success with JSON, -1 means the permission was
     * refused, and -2 means reading or encoding threw an exception.
     */
    private const val RESULT_OK = 0
    private const val RESULT_PERMISSION_DENIED = -1
    private const val RESULT_ERROR = -2
    private const val READ_CONTACTS_PERMISSION_REQUEST = 100

    private var contactsObserver: ContactsObserver? = null

    /**
     * Read by ContactsObserver.onChange and replaced by each call to registerObserver.
     */
    private var onChangeCallback: CompletionCallback? = null

    private val json = Json {
        encodeDefaults = false // Optional: Controls whether default values are encoded
    }

    @Serializable
    data class ContactData(
        val identifier: String,
        val name: String,
        val phoneNumbers: List<String>
    )

    @Serializable
    data class Contacts(val contacts: List<ContactData>)

    /**
     * Makes one query per contact, with the id bound as a selection argument. Returns an empty
     * list if the query gives no cursor or has no NUMBER column.
     */
    private fun getPhoneNumbersForContact(contactId: String): List<String> {
        val phoneNumbers = mutableListOf<String>()
        val contentResolver: ContentResolver = context.contentResolver
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
        val selectionArgs = arrayOf(contactId)
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            val numberIndex =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                if (numberIndex >= 0) {
                    val number = cursor.getString(numberIndex)
                    phoneNumbers.add(number)
                }
            }
        }
        return phoneNumbers
    }

    /**
     * On success and on error the callback runs on Dispatchers.Main. On refusal it runs directly
     * inside the permission callback, on whatever thread that uses.
     */
    fun getContacts(callback: StringAndResultCallback) {
        // Request READ_CONTACTS permission before reading contacts
        PermissionsPlugin.requestPermission(android.Manifest.permission.READ_CONTACTS) { granted ->
            if (granted) {
                lifecycleScope.launch {
                    try {
                        val contacts = getContacts()
                        withContext(Dispatchers.Main) {
                            callback.onStringAndResult(contacts, RESULT_OK)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            callback.onStringAndResult(null, RESULT_ERROR)
                        }
                    }
                }
            } else {
                callback.onStringAndResult(null, RESULT_PERMISSION_DENIED)
            }
        }
    }

    /**
     * Without the permission this returns silently: no observer is registered and the callback is
     * never called. A repeated call swaps out the earlier observer, so at most one stays
     * registered.
     */
    fun registerObserver(callback: CompletionCallback) {
        if (!PermissionsPlugin.isGranted(android.Manifest.permission.READ_CONTACTS)) {
            return
        }

        if (contactsObserver != null) {
            unregisterObserver()
        }

        // A Handler on the main looper makes onChange, and so the Unity callback, run on the main
        // thread.
        contactsObserver = ContactsObserver(android.os.Handler(android.os.Looper.getMainLooper()))
        this.onChangeCallback = callback
        // The true flag also reports changes to URIs below the phone content URI.
        context.contentResolver.registerContentObserver(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            true,
            contactsObserver!!
        )
    }

    fun unregisterObserver() {
        contactsObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
        }
        contactsObserver = null
    }

    /**
     * The suspend modifier and empty parameter list set this apart from the public getContacts
     * overload. All queries, including the per-contact number lookups, run on the IO dispatcher.
     */
    private suspend fun getContacts(): String = withContext(Dispatchers.IO) {
        val contacts = mutableListOf<ContactData>()
        val seenIds = mutableSetOf<String>()
        val contentResolver: ContentResolver = context.contentResolver
        // Rows come from the phone-number table, sorted by display name, so a contact without any
        // number is left out and one with several numbers appears once, holding all of its
        // numbers.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        cursor?.use {
            val idIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex =
                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            while (it.moveToNext()) {
                if (idIndex >= 0 && nameIndex >= 0) {
                    val identifier = it.getString(idIndex)
                    // A contact with two numbers gives two rows with the same id, say "7". The
                    // first row adds "7" and is kept. The second row gets false from add and is
                    // skipped, because getPhoneNumbersForContact already gathers both numbers.
                    if (!seenIds.add(identifier)) continue
                    val name = it.getString(nameIndex)
                    val phoneNumbers = getPhoneNumbersForContact(identifier)
                    contacts.add(ContactData(identifier, name, phoneNumbers))
                }
            }
        }

        // Gives {"contacts":[{"identifier":...,"name":...,"phoneNumbers":[...]}]}, or
        // {"contacts":[]} when nothing matched.
        json.encodeToString(Contacts(contacts))
    }

    private class ContactsObserver(handler: android.os.Handler) :
        ContentObserver(handler) {
        /**
         * The callback gets no URI or details, so the caller has to fetch the contacts again to
         * see what changed.
         */
        override fun onChange(selfChange: Boolean, uri: android.net.Uri?) {
            super.onChange(selfChange, uri)
            onChangeCallback?.onComplete()
        }
    }
}
