/*
 * Copies a collection into an array by walking its iterator, and treats the reported size only as
 * a first guess at capacity. The typed form fills the caller's array when that array is large
 * enough, and otherwise makes a new array of the same component type by reflection.
 */
@file:JvmName("CollectionToArrayKt")

package app.collection

/**
 * Every empty untyped result is this one shared zero-length array.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOf()

fun <T> Collection<T>.toArray(): Array<Any?> {
    val size = size
    when (size) {
        0 -> return EMPTY_ARRAY
        else -> {
            val iterator = iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var result = arrayOfNulls<Any>(size)
                var i = 0
                while (true) {
                    result[i++] = iterator.next()
                    if (i >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // Grows the array by about half: i = 10 gives 31 ushr 1 = 15. A newSize
                        // that is not above i means the arithmetic overflowed.
                        var newSize = (i).times(3).plus(1).ushr(1)
                        if (newSize <= i) {
                            // overflow
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // Fewer elements came than size reported, so the unused nulls are cut off:
                        // size 5 with 3 elements returns an array of length 3.
                        return result.copyOf(i)
                    }
                }
            }
        }
    }
}

fun <T> Collection<*>.toArray(array: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null as T
        return array
    } else {
        val iterator = iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null as T
            return array
        } else {
            // The caller's array is used when it can hold size elements.
            var result: Array<T> = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
            var i = 0
            while (true) {
                result[i++] = iterator.next() as T
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (i).times(3).plus(1).ushr(1)
                    if (newSize <= i) {
                        // overflow
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize) as Array<T>
                } else if (!iterator.hasNext()) {
                    // A newly made array is trimmed to i. The caller's own array gets a null just
                    // after the last element, so three elements set index 3 to null.
                    if (result !== array)
                        return result.copyOf(i) as Array<T>
                    // terminate the copied elements in the given array with null
                    array[i] = null as T
                    return array
                }
            }
        }
    }
}
