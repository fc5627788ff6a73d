package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.BaseRequest
import java.util.function.Consumer

/**
 * Stand-in for the missing queue of the requests that RequestSender sends: a request waits here,
 * under the id it gets when it is added, until it completes or fails; the body of each answer
 * goes to the consumer the queue was made with.
 */
class RequestQueue(private val consumer: Consumer<String>) {

    private val requests = LinkedHashMap<Long, BaseRequest>()
    private var nextId = 1L

    @Synchronized
    fun add(request: BaseRequest) {
        request.executeInternal = nextId++
        requests[request.executeInternal] = request
    }

    @Synchronized
    fun pendingRequests(): List<BaseRequest> = ArrayList(requests.values)

    fun store(body: String) {
        consumer.accept(body)
    }

    @Synchronized
    fun remove(id: Long) {
        requests.remove(id)
    }

    @Synchronized
    fun size(): Long = requests.size.toLong()
}
