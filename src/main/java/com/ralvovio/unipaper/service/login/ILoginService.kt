/*
 * Declares the login contract as an ARouter IProvider, so callers can look it up by service
 * instead of by implementation. The results of login, user info and login status each arrive
 * through their own LiveData instead of being returned directly.
 */
package com.ralvovio.unipaper.service.login

import android.app.Activity

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.ralvovio.unipaper.model.UserLoginInfo
import com.tencent.mm.opensdk.modelbase.BaseResp

import app.login.LoginResult

interface ILoginService : IProvider {
    fun isLoggedIn(): Boolean                    // 判断是否登录
    fun getLoginResult(): LiveData<LoginResult>  // 获取登录结果
    fun saveLoginInfo(loginInfo: UserLoginInfo)         // 保存用户的登录信息
    fun getUserInfoResult(): LiveData<LoginResult> // 获取用户信息结果
    fun getLoginStatusResult(): LiveData<LoginResult>       // 获取登录状态结果
    fun startLogin(type: Int, activity: Activity)    // 按类型发起登录
    fun handleWechatResponse(resp: BaseResp)     //处理微信登录回调
    fun logout()                                 // 退出登录
    fun handleLoginData(data: Any?)              // 处理登录回调数据
}
