/*
 * Forwards honey-gathering task completions to the reward web service. Both receiveTask entries
 * first check AppHelper's gather-honey flag. receiveTaskWithParam then compares the number with
 * AppHelper's current task id, and only on a match does requestTask ask CommonDataWebService for
 * the mission reward. Exceptions thrown during this are caught and logged rather than passed to
 * callers.
 */
package cn.obnotra.iov.honey

import cn.obnotra.iov.app.sys.AppHelper
import cn.obnotra.iov.app.util.Log
import cn.obnotra.iov.app.webapi.CommonDataWebService
import kotlin.Pair
import kotlin.jvm.JvmStatic

object KartorHoneyStatistics {
    private val TAG = "KartorHoneyStatistics"

    @JvmStatic
    fun receiveTask(taskNo: Int) {
        Log.i(TAG, "id=$taskNo")
        try {
            val appHelper = AppHelper.getInstance()
            if (appHelper.isHaveGatherHoneyTask) {
                receiveTaskWithParam(taskNo, null)
            }
        } catch (e: Exception) {
            Log.i(TAG, "id=" + taskNo + "任務出錯")
        }

    }

    @JvmStatic
    fun receiveTask(taskNo: Int, vararg pairs: Pair<String, String>) {
        Log.i(TAG, "id=$taskNo    params=" + pairs.toString())
        try {
            val appHelper = AppHelper.getInstance()
            if (appHelper.isHaveGatherHoneyTask) {
                // With duplicate keys the last pair wins, so ("a","1"),("a","2") gives a=2.
                val param = mapOf<String, String>().toMutableMap()
                param.putAll(pairs)
                receiveTaskWithParam(taskNo, param)
            }
        } catch (e: Exception) {
            Log.i(TAG, "id=" + taskNo + "任務出錯")
        }
    }

    private fun receiveTaskWithParam(id: Int, params: Map<String, String>?) {
        Log.i(TAG, "id=" + id + "    params=" + params)
        val appHelper = AppHelper.getInstance()
        var taskNo = appHelper.gatherHoneyTaskId
        // A number that differs from the active task id is dropped without logging.
        if (id == taskNo) {
            requestTask(taskNo, params)
        }
    }

    private fun requestTask(id: Int, params: Map<String, String>?) {
        CommonDataWebService.getInstance().getMissionReward(id, params
                , object : CommonDataWebService.KotlinListener {})
    }

}
