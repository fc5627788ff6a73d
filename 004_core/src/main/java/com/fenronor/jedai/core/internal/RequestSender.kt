/*
 * Sends every pending request from the queue through the network factory, then waits on each call
 * to store its response body or to remove the request from the queue. All calls start before any
 * result is awaited, so they can run at the same time. The shared queue is the only state, and its
 * size afterwards decides the result.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.INetworkFactory
import com.fenronor.jedai.core.network.Response
import java.util.concurrent.Future
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class RequestSender @Inject constructor(
    private val queue: RequestQueue,
    private val factory: INetworkFactory
) {
    private val logger = JedAILogger.getLogger(RequestSender::class.java)
    private val tracer = TraceLogger.create(RequestSender::class.java.simpleName)
    private val infoLogger = JedAILogger.getLogger(decode("").intern())

    /**
     * Returns false when nothing is pending; otherwise returns true only if the queue is empty
     * after handling. For example, 3 pending with 1 left gives false.
     */
    fun sendRequests(): Boolean {
        val pendingRequests = queue.pendingRequests()
        if (pendingRequests.isNullOrEmpty()) {
            return false
        }
        // Maps each started call back to its request so results can be matched later; the HashMap
        // does not keep send order.
        val requests: MutableMap<Future<Response>, BaseRequest> = HashMap()
        // start a call for each pending request
        for (request in pendingRequests) {
            logger.finest { decodePairs("").intern() + request }
            val task = factory.createCall(request).execute()
            requests[task] = request
        }
        for ((task, request) in requests.entries) {
            infoLogger.info { request.toString() }

            try {
                // Blocks until this call finishes. Any exception here or while storing lands in
                // the catch.
                val response: Response = task.get()
                queue.store(response.body())
                val message = decode("").intern() + request.read() + '.'
                logger.finest(message)
                tracer.trace(message)
                request.ActivityDAO()
            } catch (e: Exception) {
                val message = decode("").intern() + e + '.'
                logger.finest(message)
                tracer.trace(message)
                infoLogger.info(message)
                // A failed request is removed from the queue rather than retried in this pass.
                queue.remove(request.executeInternal)
            }
        }

        queue.size().also { offers ->
            logger.fine { offers.toString() }
            // A size of zero means every pending request was settled.
            return offers == 0L
        }
    }

    companion object {
        private const val XOR_KEY = -4752349680207750439L

        private const val PAIR_KEY_0 = '\u574b'
        private const val PAIR_KEY_1 = '\ucad4'
        private const val PAIR_KEY_2 = '\u9b48'
        private const val PAIR_KEY_3 = '\u9516'

        // Decodes an obfuscated literal: the first char seeds an XOR over the rest.
        private fun decode(s: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (s.isEmpty()) return s
            val chars = s.toCharArray()
            val first = chars[0]
            val out = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // XORs each char with its index times the first char, then with the long key
                // truncated to a char. The first char is not emitted, so the output is one char
                // shorter.
                out[i - 1] = ((chars[i].code xor (i * first.code)).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(out)
        }

        // Decodes an obfuscated literal two chars at a time; the first decoded char holds the length.
        private fun decodePairs(s: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (s.isEmpty()) return s
            val chars = s.toCharArray()
            val out = CharArray(chars.size)
            var i = 0
            val pair = CharArray(2)
            while (i < chars.size) {
                pair[0] = chars[i]
                pair[1] = chars[i + 1]
                PairCipher.decrypt(pair, PAIR_KEY_0, PAIR_KEY_1, PAIR_KEY_2, PAIR_KEY_3)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            // The first decoded char gives the length, so only that many chars after it are kept.
            return String(out, 1, out[0].code)
        }
    }
}
