/*
 * Stores image URLs whose upload failed in private preferences and retries them through
 * api.scanPic. Saving overwrites the stored set; a retry sends at most five entries and rewrites
 * the set after each success.
 */
package b8

import android.content.Context
import com.rennotix.autochesstools.act.BaseBaseActivity
import p7.BaseApi
import p7.api
import utils.KLogger

/*上传失败的图片地址的本地存储及重试
* */
object FailedUploadStore {

    fun saveAll(context: Context, arrayList: ArrayList<Any>){
        saveUrls(context,arrayList.map { it.toString() }.toTypedArray())
    }

    /**
     * Overwrites the stored set instead of merging; duplicates collapse, so [a, a, b] is stored as
     * {a, b}.
     */
    fun saveUrls(context: Context, array: Array<String>){
        val editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
        var set= HashSet<String>()
        set.addAll(array as Array<String>)
        editor.edit().putStringSet("faildUpLoadImgUrl",set).apply()
    }

    fun getFailedUrls(context: Context):Array<String> {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getStringSet("faildUpLoadImgUrl",HashSet<String>())?.toTypedArray()
            ?: arrayOf()
    }

    fun retryFailedUploads(context: Context) {
        //从本地获取失败的列表
        var failedUrls = getFailedUrls(context)
        // One copy shared by every callback, so each success filters the list left by earlier
        // successes.
        var faildUpLoadImgUrl = failedUrls.clone()
        failedUrls.forEachIndexed { i, v ->
            println("the element at $i is $v")
            // return exits retryFailedUploads itself, not just the lambda, so only indices 0 to 4
            // are sent.
            if(i>4){
                return
            }
            api.scanPic(v, object : BaseApi.Callback{
                override fun onSuccess(o: Any, s: String) {
                    faildUpLoadImgUrl = faildUpLoadImgUrl.filter { it != v }.toTypedArray()
                    //刷新数据
                    saveUrls(context,faildUpLoadImgUrl as Array<String>)
                    KLogger.log(BaseBaseActivity.TAG,
                        "doGetCheckImage:$s"
                    )
                }

                // A failed URL stays stored for a later retry.
                override fun onFailure(o: Any, e: Exception) {
                    KLogger.logError(e)
                }
            })
        }
    }
}
