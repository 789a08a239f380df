package com.hr.models

import java.io.Serializable

/**
 * An empty serializable type. It doesn't override equals, so each instance equals only itself.
 */
class NfiTemplateMetadata : Serializable {
}
