/*
 * Fills ShareActivity's packInfo field from the launching intent. inject looks up the router's
 * serialization service, reads the "pack" string extra and parses it into a PackInfo using the
 * type captured by the nested wrapper. When no service is registered, it only logs an error and
 * leaves the field unset.
 */
package com.calvofen.colorpaint.main.fill;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.calvofen.colorpaint.data.bean.PackInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity) target;
    if (null != serializationService) {
      substitute.packInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("pack"), new PackInfoType().getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'packInfo' in class 'ShareActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }

  /**
   * Subclassing TypeWrapper keeps PackInfo as the generic argument, so getType hands parseObject
   * the exact target type.
   */
  static final class PackInfoType extends TypeWrapper<PackInfo> {
  }
}
