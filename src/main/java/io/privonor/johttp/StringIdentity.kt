package io.privonor.johttp

/** Text transform that passes through the raw string, failing on null. */
internal object StringIdentity : (String?) -> String {

    /**
     * A null input throws NullPointerException instead of becoming "".
     */
    override fun invoke(value: String?) = value!!
}
