/*
 * Wraps a log sink with a set of key-value fields and sends every message through it at error
 * level with those fields attached. withFields returns a new logger on the same sink and leaves
 * this one unchanged. The new logger's fields are this logger's fields first, then the given ones,
 * each added through addField.
 */
package io.privonor.core.net

class FieldedLogger(ctx: LoggerContext, loggerFields: LoggerFields) : LoggerContext {

    private val loggerFields: LoggerFields
    private val context: LogSink

    init {
        this.loggerFields = LoggerFields(loggerFields)
        this.context = ctx.getContext()
    }

    override fun log(
        tag: String,
        message: String
    ) {
        context.dispatch(tag, message, null as Throwable?, LogLevel.ERROR, loggerFields.fields)
    }

    override fun getContext(): LogSink {
        return context
    }

    override fun withFields(loggerFields: LoggerFields): FieldedLogger {
        return FieldedLogger(
            context,
            LoggerFields().apply {
                for ((key, value) in this@FieldedLogger.loggerFields.fields) {
                    addField(key, value)
                }

                for ((key, value) in loggerFields.fields) {
                    addField(key, value)
                }
            }
        )
    }
}
