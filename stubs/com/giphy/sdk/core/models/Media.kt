// Stand-in for the GIPHY SDK's GIF description (see com.giphy.sdk.ui.Giphy): the renditions that the
// app reads.
package com.giphy.sdk.core.models

data class Image(val gifUrl: String?)

data class Images(val fixedWidth: Image?)

data class Media(val id: String, val images: Images)
