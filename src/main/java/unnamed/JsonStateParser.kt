package unnamed

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.SparseArray
import android.util.Xml

import `j$`.util.DesugarCollections

import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class JsonStateParser {

    constructor(context: Context, parser: XmlResourceParser) : this(4, -1, SparseArray<StateEntry>()) {
        val attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.STATE_SET)
        val indexCount = attrs.indexCount
        for (i in 0 until indexCount) {
            val index = attrs.getIndex(i)
            if (index == 0) {
                position = attrs.getResourceId(index, position)
            }
        }
        attrs.recycle()
        try {
            var eventType = parser.eventType
            var currentState: StateEntry? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "State" -> {
                            currentState = StateEntry(context, parser)
                            (source as SparseArray<StateEntry>).put(currentState.id, currentState)
                        }

                        "Variant" -> {
                            val variant = ConstraintVariant(context, parser)
                            currentState?.variants?.add(variant)
                        }
                    }

                    XmlPullParser.END_TAG -> if ("StateSet" == parser.name) {
                        return
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        } catch (e: IOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        }
    }

    private constructor(kind: Byte, position: Int, source: Any?) {
        this.kind = kind
        this.position = position
        this.source = source
    }

    constructor(configuration: JsonReaderConfig, lexer: JsonLexer) : this(2, 0, lexer)
    constructor(position: Int, list: ArrayList<*>) : this(0, position, DesugarCollections.unmodifiableList(list))
    constructor() : this(1, 0, null)
    constructor(list: ArrayList<*>) : this(3, 0, list)

    val kind: Byte
    var source: Any?
    var position: Int

    fun ensureCapacity(position: Int, capacity: Int) {
        val newCapacity = position + capacity
        val src = source as CharArray
        if (src.size <= newCapacity) {
            val max = maxOf(newCapacity, 2 * position)
            source = Arrays.copyOf(src, max)
        }
    }

    fun readJsonArray(): JsonArrayNode {
        val lexer = this.source as JsonLexer
        var token = lexer.consumeNextToken()
        if (lexer.peekNextToken() == TC_COMMA) {
            lexer.fail("Unexpected leading comma")
        }
        val result = ArrayList<JsonNode>()
        while (lexer.canConsumeValue()) {
            val element = readJsonElement()
            result.add(element)
            token = lexer.consumeNextToken()
            if (token != TC_COMMA) {
                val foundEndOfArray = token == TC_END_LIST
                val errorPosition = lexer.currentPosition
                if (!foundEndOfArray) {
                    lexer.fail("Expected end of the array or comma", errorPosition)
                }
            }
        }
        if (token == TC_BEGIN_LIST) {
            lexer.consumeExpectedToken(TC_END_LIST)
        } else if (token == TC_COMMA) {
            JsonErrors.invalidTrailingComma(lexer, "array")
        }
        return JsonArrayNode(result)
    }

    /**
     * Reads one object entry per step; suspends through [scope] to read each value.
     */
    fun readJsonObjectSuspend(scope: DeepRecursionScope?, frame: ContinuationFrame?): Any? {
        var reader = this
        val lexer = this.source as JsonLexer
        val state: ReadObjectFrame
        if (frame is ReadObjectFrame && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label -= Int.MIN_VALUE
            state = frame
        } else {
            state = ReadObjectFrame(this, frame)
        }
        val result = state.result
        val label = state.label
        var savedIndex = 0
        val entries: LinkedHashMap<String, JsonNode>
        val token: Byte
        val recursionScope: DeepRecursionScope?
        var readNext = true
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            savedIndex = state.savedIndex
            val key = state.key
            entries = state.entries
            reader = state.reader
            recursionScope = state.scope
            ResultUtils.throwOnFailure(result)
            entries[key] = result as JsonNode
            token = (reader.source as JsonLexer).consumeNextToken()
            if (token != TC_COMMA) {
                if (token != TC_END_OBJ) {
                    (reader.source as JsonLexer).fail("Expected end of the object or comma")
                }
                readNext = false
            }
        } else {
            ResultUtils.throwOnFailure(result)
            token = lexer.consumeExpectedToken(TC_BEGIN_OBJ)
            if (lexer.peekNextToken() == TC_COMMA) {
                lexer.fail("Unexpected leading comma")
            }
            entries = LinkedHashMap()
            recursionScope = scope
        }
        if (readNext) {
            val nextLexer = reader.source as JsonLexer
            if (nextLexer.canConsumeValue()) {
                val key = nextLexer.consumeString()
                nextLexer.consumeExpectedToken(TC_COLON)
                state.scope = recursionScope
                state.reader = reader
                state.entries = entries
                state.key = key
                state.savedIndex = savedIndex
                state.label = 1
                recursionScope!!.continuation = state
                return COROUTINE_SUSPENDED
            }
        }
        val endLexer = reader.source as JsonLexer
        if (token == TC_BEGIN_OBJ) {
            endLexer.consumeExpectedToken(TC_END_OBJ)
        } else if (token == TC_COMMA) {
            JsonErrors.invalidTrailingComma(endLexer, "object")
        }
        return JsonObjectNode(entries)
    }

    fun readJsonPrimitive(isString: Boolean): JsonPrimitiveNode {
        val lexer = this.source as JsonLexer
        val string = if (isString) lexer.consumeString() else lexer.consumeStringLenient()
        if (!isString && string == "null") return JsonNullNode.INSTANCE
        return JsonLiteralNode(string, isString)
    }

    fun readJsonElement(): JsonNode {
        val lexer = this.source as JsonLexer
        return when (val token = lexer.peekNextToken()) {
            TC_STRING -> readJsonPrimitive(true)
            TC_OTHER -> readJsonPrimitive(false)
            TC_BEGIN_OBJ -> {
                val element: JsonNode
                if (++position != 200) {
                    var next = lexer.consumeExpectedToken(TC_BEGIN_OBJ)
                    if (lexer.peekNextToken() == TC_COMMA) {
                        lexer.fail("Unexpected leading comma")
                    }
                    val result = LinkedHashMap<String, JsonNode>()
                    while (lexer.canConsumeValue()) {
                        val key = lexer.consumeString()
                        lexer.consumeExpectedToken(TC_COLON)
                        result[key] = readJsonElement()
                        next = lexer.consumeNextToken()
                        if (next == TC_COMMA) continue
                        if (next != TC_END_OBJ) {
                            lexer.fail("Expected end of the object or comma")
                        }
                        break
                    }
                    if (next == TC_BEGIN_OBJ) {
                        lexer.consumeExpectedToken(TC_END_OBJ)
                    } else if (next == TC_COMMA) {
                        JsonErrors.invalidTrailingComma(lexer, "object")
                    }
                    element = JsonObjectNode(result)
                } else {
                    // Deeply nested objects are read step by step instead of recursing on the stack.
                    val step = DeepReadLambda(this, null)
                    val scope = DeepRecursionScope()
                    scope.function = step
                    scope.continuation = scope
                    val undefined = RuntimeSupport.UNDEFINED_RESULT
                    scope.result = undefined
                    lateinit var deepElement: JsonNode
                    while (true) {
                        val pending = scope.result
                        val continuation = scope.continuation
                        if (continuation == null) {
                            ResultUtils.throwOnFailure(pending)
                            deepElement = pending as JsonNode
                            break
                        }
                        if (undefined == pending) {
                            val stepResult = try {
                                val function = scope.function
                                val call = DeepReadLambda(function.reader, continuation)
                                call.scope = scope
                                call.invokeSuspend(Unit)
                            } catch (e: Throwable) {
                                continuation.resumeWith(FailureResult(e))
                                continue
                            }
                            if (stepResult !== COROUTINE_SUSPENDED) {
                                continuation.resumeWith(stepResult)
                            }
                            continue
                        }
                        scope.result = undefined
                        continuation.resumeWith(pending)
                    }
                    element = deepElement
                }
                position--
                element
            }

            TC_BEGIN_LIST -> readJsonArray()
            else -> lexer.fail("Cannot read Json element because of unexpected " + JsonTokens.describe(token))
        }
    }

    fun release() {
        val pool = CharBufferPool.shared
        val array = source as CharArray
        synchronized(pool) {
            val total = pool.charsTotal
            if (array.size + total < PoolLimits.maxCharsTotal) {
                pool.charsTotal = total + array.size
                pool.arrays.addLast(array)
            }
        }
    }

    fun findStateForId(id: Int): Int {
        val currentState = if (id == -1) (source as SparseArray<StateEntry>).valueAt(0) else (source as SparseArray<StateEntry>)[id]
        if (currentState != null) {
            val variants = currentState.variants
            var match = -1
            for (i in variants.indices) {
                if ((variants[i] as ConstraintVariant).matches(-1.0f, -1.0f)) {
                    match = i
                    break
                }
            }
            if (id == -1 && match == -1) {
                return -1
            }
            if (match == -1) {
                return currentState.constraintId
            } else {
                return (variants[match] as ConstraintVariant).target
            }
        }
        return -1
    }

    fun append(s: String) {
        val length = s.length
        if (length == 0) return
        ensureCapacity(position, length)
        s.toCharArray(source as CharArray, position)
        position += length
    }

    override fun toString(): String {
        return when (kind) {
            1.toByte() -> String(source as CharArray, 0, position)
            else -> super.toString()
        }
    }

    companion object {
        private const val TC_OTHER: Byte = 0
        private const val TC_STRING: Byte = 1
        private const val TC_COMMA: Byte = 4
        private const val TC_COLON: Byte = 5
        private const val TC_BEGIN_OBJ: Byte = 6
        private const val TC_END_OBJ: Byte = 7
        private const val TC_BEGIN_LIST: Byte = 8
        private const val TC_END_LIST: Byte = 9
    }

}
