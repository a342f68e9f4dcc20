/*
 * Relays an Activity's lifecycle to PayCore.target() through a headless fragment kept under a
 * fixed tag. Each overridden callback calls super first, then has Dispatcher find the method on
 * the target's class marked with one annotation type and a numeric id, and invokes it. onPause is
 * not relayed.
 */
package com.obrelin.payframework.life

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle

import bd.ChannelMethodFinder as Dispatcher
import bd.BusinessRequestA as OnCreate
import bd.BusinessRequestF as OnDestroy
import bd.BusinessRequestC as OnResume
import bd.BusinessRequestB as OnStart
import bd.BusinessRequestE as OnStop

import com.obrelin.payframework.core.PayCore
import com.obrelin.payframework.ex.PROXY_FRAGMENT_TAG

class ProxyFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       val m =  Dispatcher.findAnnotatedMethod(PayCore.target().javaClass,OnCreate::class.java, 10211)
        Dispatcher.invokeMethod(PayCore.target(), m)
    }

    override fun onDestroy() {
        super.onDestroy()
        val m =  Dispatcher.findAnnotatedMethod(PayCore.target().javaClass,OnDestroy::class.java,10216)
        Dispatcher.invokeMethod(PayCore.target(), m)
    }

    override fun onResume() {
        super.onResume()
        val m =  Dispatcher.findAnnotatedMethod(PayCore.target().javaClass,OnResume::class.java,10213)
        Dispatcher.invokeMethod(PayCore.target(), m)
    }

    override fun onStart() {
        super.onStart()
        val m =  Dispatcher.findAnnotatedMethod(PayCore.target().javaClass,OnStart::class.java,10212)
        Dispatcher.invokeMethod(PayCore.target(), m)
    }

    override fun onStop() {
        super.onStop()
        val m =  Dispatcher.findAnnotatedMethod(PayCore.target().javaClass,OnStop::class.java,10215)
        Dispatcher.invokeMethod(PayCore.target(), m)
    }

    companion object {
        fun attach(activity: Activity) {
            val fm: FragmentManager = activity.fragmentManager
            val fragment = fm.findFragmentByTag(PROXY_FRAGMENT_TAG)

            // The tag check stops a second proxy from being added, which would relay every event
            // twice.
            if (fragment == null) {
                fm.beginTransaction()
                    .add(ProxyFragment(), PROXY_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
                // Runs the add at once, so a second attach finds the tag instead of queueing a
                // duplicate.
                fm.executePendingTransactions()
            }
        }

        fun attachOnUiThread(activity: Activity) {
            // Needed because executePendingTransactions must be called on the main thread.
            activity.runOnUiThread(Runnable {
                attach(activity)
            })
        }
    }
}
