// Stand-in for the older Android Image Cropper's view type (com.theartofdev.edmodo): only its
// guideline setting, which CropImage hands on to the served cropper (com.canhub.cropper).
package com.theartofdev.edmodo.cropper

class CropImageView {
    enum class Guidelines { OFF, ON_TOUCH, ON }
}
