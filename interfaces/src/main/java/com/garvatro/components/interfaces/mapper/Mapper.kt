/*
 * A single-method contract that converts an input into an output; its in/out variance lets a
 * mapper of wider input or narrower output stand in.
 */
package com.garvatro.components.interfaces.mapper

interface Mapper<in I, out O> {
    fun map(from: I): O
}
