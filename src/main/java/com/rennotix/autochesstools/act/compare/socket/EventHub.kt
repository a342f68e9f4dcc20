/*
 * Fans socket events out to registered EventObserver instances: each dispatchN method calls the
 * matching onEventN on every observer, in the order they were added. The observers sit in a
 * Vector, so single adds, removes and element reads are synchronized, but a whole forEach pass is
 * not locked. dispatch10 carries a Boolean while the rest pass their JSONObject on unchanged. An
 * exception from any observer ends that dispatch, so the observers after it miss the event.
 */
package com.rennotix.autochesstools.act.compare.socket

import java.util.Vector

import org.json.JSONException
import org.json.JSONObject

abstract class EventHub {
    /**
     * Changing this list from inside an observer callback during a dispatch makes the Vector
     * iterator throw ConcurrentModificationException.
     */
    val observers = Vector<EventObserver>()

    @Throws(JSONException::class)
    fun dispatch7(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent7(book)
        }
    }

    fun dispatch15(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent15(book)
        }
    }

    fun dispatch5(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent5(book)
        }
    }

    fun dispatch12(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent12(book)
        }
    }

    fun dispatch8(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent8(book)
        }
    }

    fun dispatch13(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent13(book)
        }
    }

    fun dispatch9(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent9(book)
        }
    }

    /**
     * The only dispatch whose payload is a Boolean rather than a JSONObject.
     */
    fun dispatch10(flag: Boolean) {
        observers.forEach { observer ->
            observer.onEvent10(flag)
        }
    }

    fun dispatch2(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent2(book)
        }
    }

    fun dispatch16(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent16(book)
        }
    }

    fun dispatch4(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent4(book)
        }
    }

    fun dispatch3(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent3(book)
        }
    }

    fun dispatch14(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent14(book)
        }
    }

    @Throws(JSONException::class)
    fun dispatch11(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent11(book)
        }
    }

    @Throws(JSONException::class)
    fun dispatch6(book: JSONObject) {
        observers.forEach { observer ->
            observer.onEvent6(book)
        }
    }

    /**
     * Duplicates are allowed, so an observer added twice receives each event twice.
     */
    fun addObserver(observer: EventObserver) {
        observers.add(observer)
    }

    /**
     * Removes only the first entry equal to observer; an absent observer leaves the list
     * unchanged.
     */
    fun removeObserver(observer: EventObserver) {
        observers.remove(observer)
    }
}
