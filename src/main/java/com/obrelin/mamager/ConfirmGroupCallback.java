/*
 * Chains two group calls for one caller: the outer result gates a member fetch through manager,
 * and the inner result becomes the caller's Boolean answer. Both failure paths pass the error
 * object unchanged to callback.onFail, so only the log text tells which step failed.
 */
package com.obrelin.mamager;

import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.model.IMUser;
import com.obrelin.util.L;

import java.util.List;

/**
 * No constructor sets the three fields, so groupId, callback and manager must be assigned before
 * any result arrives.
 */
class ConfirmGroupCallback
  implements LYIMCallback
{
  public String groupId;
  public LYIMCallback callback;
  public LYIMGroupManager manager;
  
  @Override
  public void onFail(Object error)
  {
    L.e("LYIMGroupManager", "getGroupInfo->");
    
    this.callback.onFail(error);
  }
  
  @Override
  public void onSuccess(Object o)
  {
    // Runs only after the earlier step succeeds. It then fetches the group's members and reports,
    // as a Boolean, whether the current clientId is among them.
    manager.getGroupMember(groupId, new LYIMCallback()
    {
      @Override
      public void onFail(Object error)
      {
        L.e("LYIMGroupManager", "confirmGroup.getGroupMember->");
        
        ConfirmGroupCallback.this.callback.onFail(error);
      }
      
      @Override
      public void onSuccess(Object o)
      {
        boolean isFind = false;
        // The cast is unchecked: a result that is not a List throws ClassCastException here, and
        // an element that is not an IMUser throws in the loop.
        List<IMUser> list = (List<IMUser>)o;
        // An empty list gives false. The scan stops at the first match.
        if (list.size() > 0) {
          for (IMUser user : list) {
            String userId = user.getId();
            if (userId.equals(LYIMConstant.clientId))
            {
              isFind = true;
              break;
            }
          }
        }
        L.e("LYIMGroupManager", "confirmGroup:" + isFind);
        ConfirmGroupCallback.this.callback.onSuccess(Boolean.valueOf(isFind));
      }
    });
  }
}
