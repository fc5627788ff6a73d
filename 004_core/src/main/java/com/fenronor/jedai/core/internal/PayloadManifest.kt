package com.fenronor.jedai.core.internal

internal object PayloadManifest : Function1<BaseRequest, Any> {

    private val xorKey: Long = 7355833551226002327L

    // Formats the request as "<version>:<joined items>".
    override fun invoke(request: BaseRequest): Any =
        "${request.version}:${request.size1.joinToString(scramble("").intern())}"

    // Decodes an embedded string: the first char is the key, the rest are XOR-encoded.
    private fun scramble(s: String): String {
        val orig = s.toCharArray()
        val key = orig[0]
        val scrambled = CharArray(orig.size - 1)
        for (i in 1 until orig.size) {
            val enc = (orig[i].code xor (i * key.code) xor xorKey.toInt()).toChar()
            scrambled[i - 1] = enc
        }
        return String(scrambled)
    }
}
