package io.privonor.core.net

import org.json.JSONObject

/**
 * One stack frame serialized as JSON; in_app is false for packages that PackageFilter marks as
 * foreign.
 */
class StackTraceFrame(stackTraceElement: StackTraceElement) : JsonSerializable {
    val functionName: String
    val moduleName: String
    val fileName: String?
    val absolutePath: String?
    val lineNumber: Int
    val inApp: Boolean

    init {
        functionName = stackTraceElement.methodName
        moduleName = stackTraceElement.className
        fileName = stackTraceElement.fileName
        // abs_path gets the same value as filename, because StackTraceElement has no absolute
        // path.
        absolutePath = stackTraceElement.fileName
        lineNumber = stackTraceElement.lineNumber
        // Based on the class name, so frames from foreign packages are flagged as not in the app.
        inApp = !PackageFilter.isForeignPackage(moduleName)
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("function", functionName)
            .put("module", moduleName)
            .put("filename", fileName)
            .put("abs_path", absolutePath)
            .put("lineno", lineNumber)
            .put("in_app", inApp)
    }
}
