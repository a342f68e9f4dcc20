/*
 * Builds and converts the rule data that the play editor shows and saves, and renders rule
 * descriptions as readable text. Events, actions and conditions come from a component
 * configuration held in the static PlayContributeEditActivity.componentConfig, which must be set
 * before most methods here run. fillRules runs when rules are loaded: it supplies default boxes
 * and attaches editable "selectparam" lists, built by buildActionParams and buildConditionParams,
 * with option lists from buildRangeConfigs. prepareCustomForSave reverses this before saving: it
 * copies the edited values back into each model, clears the editing lists and drops entries with
 * an empty desc. translateValue maps stored ids back to display names for buildDescription.
 */
package utils;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.play.PlayContributeEditActivity;
import com.rennotix.autochesstools.model.tools.play.PlayActionBox;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConfigModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentParamModel;
import com.rennotix.autochesstools.model.tools.play.PlayConditionBox;
import com.rennotix.autochesstools.model.tools.play.PlayCustomModel;
import com.rennotix.autochesstools.model.tools.play.PlayCustomVersionModel;
import com.rennotix.autochesstools.model.tools.play.PlayEventBox;
import com.rennotix.autochesstools.model.tools.play.PlayRuleModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 锦囊辅助功能类
 */
public class PlayDataHelper {
    /**
     * 特殊参数：100，全部选中
     */
    public static final String SPECICAL_ALL = "100";
    /**
     * 特殊参数：200，随机选中
     */
    public static final String SPECICAL_RANDOM = "200";

    /**
     * Returns the actions the component config allows for the given event. An action is allowed if
     * its inEvent is "all", or if inEvent, split on commas, has an entry exactly equal to the
     * event id. For example, inEvent "1,3" matches event id 3, while "1, 3" does not, because " 3"
     * keeps its space. With no config or no action list, the result is an empty list.
     */
    public static List<PlayComponentActionModel> getEventActions(PlayComponentEventModel currentEventConfig, PlayComponentModel componentConfig){
        List<PlayComponentActionModel> result = new ArrayList<>();
        // 1、过滤当前事件可用的动作配置
        // 2、如果事件为空，则显示所有的动作
        if(componentConfig != null && componentConfig.getActionList() != null){
            // If the event is null or has an empty desc, the config's own action list is returned
            // rather than a filtered copy, so any change to the result also changes the config.
            if(currentEventConfig == null || TextUtils.isEmpty(currentEventConfig.getDesc())){
                result = componentConfig.getActionList();
            }else{
                for(PlayComponentActionModel model : componentConfig.getActionList()){
                    if("all".equals(model.getInEvent())){
                        // 全部事件可用的动作
                        result.add(model);
                    }else {
                        // A null inEvent that is not "all" throws here, and nothing catches it.
                        String[] inevent = model.getInEvent().split(",");
                        if(Arrays.asList(inevent).contains(String.valueOf(currentEventConfig.getId()))){
                            result.add(model);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same filter as getEventActions, but over the config's condition list: inEvent "all" or a
     * comma-separated entry equal to the event id selects a condition.
     */
    public static List<PlayComponentConditionModel> getEventConditions(PlayComponentEventModel currentEventConfig, PlayComponentModel componentConfig){
        List<PlayComponentConditionModel> result = new ArrayList<>();
        // 1、过滤当前事件可用的条件配置
        // 2、如果事件为空，则显示所有的条件
        if(componentConfig != null && componentConfig.getConditionList() != null){
            // The config's own list is returned, not a copy, so callers share it with the config.
            if(currentEventConfig == null || TextUtils.isEmpty(currentEventConfig.getDesc())){
                result = componentConfig.getConditionList();
            }else{
                for(PlayComponentConditionModel model : componentConfig.getConditionList()){
                    if("all".equals(model.getInEvent())){
                        // 全部事件可用的条件
                        result.add(model);
                    }else {
                        String[] inevent = model.getInEvent().split(",");
                        if(Arrays.asList(inevent).contains(String.valueOf(currentEventConfig.getId()))){
                            result.add(model);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns a rule description into display text by putting each parameter's translated value into
     * the "{...}" placeholders in order. An empty description gives the localized "empty" string.
     * With no parameters, only the HTML-to-text step is applied.
     */
    public static String buildDescription(String description, List<PlayComponentParamModel> paramList){
        String result;
        if(TextUtils.isEmpty(description)){
            result = HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_empty);
        }else {
            // The HTML is converted to plain text first, so the split below sees the visible text
            // and not the markup.
            description = Html.fromHtml(description).toString();
            if(paramList == null || paramList.size() == 0){
                result = description;
            }else{
                try{
                    // Example: "Deal {a} to {b}" splits into ["Deal ", "a} to ", "b}"]. With
                    // values 5 and a chess id, the loop builds "Deal {5} to {name}". Each chunk is
                    // cut from its first "}", so the placeholder name is dropped but the braces
                    // are kept.
                    String[] split = description.split("\\{");
                    StringBuilder sb = new StringBuilder();
                    sb.append(split[0]);
                    for(int i=0;i<paramList.size();i++){
                        sb.append("{");
                        sb.append(translateValue(paramList.get(i).getValue(),paramList.get(i).getType()));
                        // If there are fewer "{" than parameters, split[i+1] goes past the array.
                        // If a chunk has no "}", indexOf returns -1 and substring throws. Either
                        // way the catch below returns the plain description.
                        sb.append(split[i+1].substring(split[i+1].indexOf("}")));
                    }
                    result = sb.toString();
                }catch (Exception e){
                    e.printStackTrace();
                    result = description;
                }
            }
        }
        return result;
    }

    /**
     * Gets each loaded rule ready for editing, changing the list in place and returning it. A rule
     * without an event box gets one, holding the config's first event if there is one. Missing
     * action and condition boxes get one blank model each. Existing actions and conditions get a
     * fresh selectparam list built against the rule's event.
     */
    public static List<PlayRuleModel> fillRules(List<PlayRuleModel> rules){
        try{
            for(PlayRuleModel ruleModel : rules){
                // 获取当前规则的事件配置项
                List<PlayComponentEventModel> eventList = new ArrayList<>();
                PlayComponentEventModel event = null;
                // Only the first configured event counts; its params decide which
                // chessHandle/playerIdx options are offered below.
                if(ruleModel.getEventBox() != null && ruleModel.getEventBox().getList() != null && ruleModel.getEventBox().getList().size()>0){
                    // 用户配置了事件，使用用户配置的
                    event = ruleModel.getEventBox().getList().get(0);
                }else{
                    // 默认配置了第一个事件
                    if(PlayContributeEditActivity.componentConfig.getEventList() != null && PlayContributeEditActivity.componentConfig.getEventList().size() > 0){
                        // If the config has no events, event stays null and the new box holds an
                        // empty list. Later option lists then leave out the chessHandle and
                        // playerIdx choices, because hasEventParam returns false for a null event.
                        event = PlayContributeEditActivity.componentConfig.getEventList().get(0);
                        eventList.add(event);
                    }
                    PlayEventBox eventBox = new PlayEventBox();
                    eventBox.setType("event");
                    eventBox.setList(eventList);
                    ruleModel.setEventBox(eventBox);
                }
                // 处理动作配置
                if(ruleModel.getActionBox() != null && ruleModel.getActionBox().getList() != null && ruleModel.getActionBox().getList().size()>0){
                    // 用户配置了动作集合
                    // 对集合中的每项动作进行参数填充
                    for(PlayComponentActionModel actionModel : ruleModel.getActionBox().getList()){
                        // selectparam holds editable clones with option lists, and the action's
                        // original param list is left as it was; prepareCustomForSave later swaps
                        // them.
                        actionModel.setSelectparam(buildActionParams(event,actionModel));
                    }
                }else{
                    // 用户没有配置，默认填充一个空动作
                    List<PlayComponentActionModel> actionList = new ArrayList<>();
                    // The placeholder is a blank model with no selectparam, so the editor always
                    // shows one action row.
                    actionList.add(new PlayComponentActionModel());
                    PlayActionBox actionBox = new PlayActionBox();
                    actionBox.setType("action");
                    actionBox.setList(actionList);
                    ruleModel.setActionBox(actionBox);
                }
                // 处理条件配置
                if(ruleModel.getConditionBox() != null && ruleModel.getConditionBox().getList() != null && ruleModel.getConditionBox().getList().size()>0){
                    // Each condition's selectparam is rebuilt from its original params, value and
                    // opCode, using the same event as the actions.
                    for(PlayComponentConditionModel model : ruleModel.getConditionBox().getList()){
                        // 根据用户的配置填充参数
                        model.setSelectparam(buildConditionParams(event,model));
                    }
                }else{
                    // 用户没有配置，默认填充一个空条件
                    List<PlayComponentConditionModel> conditionList = new ArrayList<>();
                    // Blank placeholder condition. prepareCustomForSave drops conditions whose
                    // desc is empty.
                    conditionList.add(new PlayComponentConditionModel());
                    PlayConditionBox conditionBox = new PlayConditionBox();
                    conditionBox.setType("condition");
                    conditionBox.setList(conditionList);
                    ruleModel.setConditionBox(conditionBox);
                }
            }
        }catch (Exception e){
            // An exception stops the loop, so later rules are left unfilled, but the list is still
            // returned with the changes made so far.
            e.printStackTrace();
        }
        return rules;
    }

    /**
     * Turns edited rules back into their saved form and, if newVersion is set, records a new
     * version file name. Every rule must have non-null condition and action boxes, as fillRules
     * ensures, or this throws. Nothing here catches it.
     */
    public static PlayCustomModel prepareCustomForSave(PlayCustomModel custom,boolean newVersion){
        if(custom.getRules() != null && custom.getRules().size()>0){
            for(PlayRuleModel ruleModel : custom.getRules()){
                PlayConditionBox conditionBox = ruleModel.getConditionBox();
                if(conditionBox.getList() != null && conditionBox.getList().size()>0){
                    // 处理所有锦囊条件，将条件的类型和参数值对应好
                    for(PlayComponentConditionModel conditionModel : conditionBox.getList()){
                        if(conditionModel.getSelectparam() != null && conditionModel.getSelectparam().size() > 0){
                            // 遍历每个参数配置项
                            for(PlayComponentParamModel paramModel : conditionModel.getSelectparam()){
                                // Edited params are routed by kind. The opCode entry sets the
                                // condition's opCode. The entry whose desc equals valueDesc, built
                                // as the value param in buildConditionParams, sets value. Any
                                // other entry is a cloned param, matched by id. The getType and
                                // getDesc calls throw on a null type or desc.
                                if(paramModel.getType().equals("opCode")){
                                    // 逻辑运算配置项
                                    conditionModel.setOpCode(paramModel.getValue());
                                }else if(paramModel.getDesc().equals(conditionModel.getValueDesc())){
                                    // 比较配置项
                                    conditionModel.setValue(paramModel.getValue());
                                }else{
                                    // Only the value is copied back to the original param with the
                                    // same id; a param with no matching id is dropped.
                                    if(conditionModel.getParam() != null && conditionModel.getParam().size()>0){
                                        // 将用户填写的参数值填充到原始的配置项中
                                        for(PlayComponentParamModel temp : conditionModel.getParam()){
                                            if(temp.getId() == paramModel.getId()){
                                                temp.setValue(paramModel.getValue());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Clearing selectparam keeps the editing lists, and their option
                            // lists, out of the saved data.
                            conditionModel.setSelectparam(null);
                        }
                    }
                    // The iterator's remove is used so that entries can be deleted while looping,
                    // without a ConcurrentModificationException.
                    Iterator<PlayComponentConditionModel> conditionModel = conditionBox.getList().iterator();
                    while (conditionModel.hasNext()) {
                        PlayComponentConditionModel model = conditionModel.next();
                        if(TextUtils.isEmpty(model.getDesc())){
                            conditionModel.remove();
                        }
                    }
                }
                PlayActionBox actionBox = ruleModel.getActionBox();
                if(actionBox.getList() != null && actionBox.getList().size()>0){
                    // 处理所有动作配置，并将参数已填充好的数据设置到原始配置对象中
                    for(PlayComponentActionModel actionModel : actionBox.getList()){
                        if(actionModel.getSelectparam() != null && actionModel.getSelectparam().size() > 0){
                            for(PlayComponentParamModel paramModel : actionModel.getSelectparam()){
                                // Option lists are only for editing and are removed before the
                                // edited params take the place of the action's original params.
                                paramModel.setConfigModels(null);
                            }
                            actionModel.setParam(actionModel.getSelectparam());
                            actionModel.setSelectparam(null);
                        }
                    }
                    // Actions with an empty desc, such as blank rows, are removed in the same way
                    // as conditions.
                    Iterator<PlayComponentActionModel> actionModel = actionBox.getList().iterator();
                    while (actionModel.hasNext()) {
                        PlayComponentActionModel model = actionModel.next();
                        if(TextUtils.isEmpty(model.getDesc())){
                            actionModel.remove();
                        }
                    }
                }
            }
        }
        // A new version gets a unique file name, and a version entry maps the version number to
        // that name. An existing version list is added to rather than replaced.
        if(newVersion){
            List<PlayCustomVersionModel> versionList = custom.getVersionList();
            Date date = new Date();
            // Example: version 3 gives "<random uuid>_<epoch millis>_3.json"; the UUID and the
            // time keep names distinct even for the same version.
            String fileName = UUID.randomUUID().toString() + "_" + date.getTime() + "_" + custom.getVersion() + ".json";
            custom.setFileName(fileName);
            if(versionList ==null){
                versionList = new ArrayList<>();
            }
            PlayCustomVersionModel version = new PlayCustomVersionModel();
            version.setKey(String.valueOf(custom.getVersion()));
            version.setVal(fileName);
            versionList.add(version);
            custom.setVersionList(versionList);
        }
        // Logs the whole model as JSON using fastjson, after the cleanup above.
        KLogger.log("jsonString==" + JSON.toJSONString(custom));
        return custom;
    }

    /**
     * True if the event has a param whose name equals the given string. A null event or an empty
     * param list gives false. A null param throws when the event has params.
     */
    public static boolean hasEventParam(PlayComponentEventModel event,String param){
        boolean result = false;
        if(event != null && event.getParam() != null && event.getParam().size()>0){
            for(int i=0;i<event.getParam().size();i++){
                if(param.equals(event.getParam().get(i).getName())){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds the editable params for one action: a clone of each of its params with an option list
     * chosen by type. Options for ChessName, Buff and CreepName come from the shared component
     * config. An exception, such as a failed clone, ends the loop, and the clones made so far are
     * returned.
     */
    public static List<PlayComponentParamModel> buildActionParams(PlayComponentEventModel event, PlayComponentActionModel actionModel){
        List<PlayComponentParamModel> result = new ArrayList<>();
        try{
            if(actionModel.getParam() != null && actionModel.getParam().size()>0){
                for (PlayComponentParamModel paramModel : actionModel.getParam()){
                    // 复制一份参数，避免修改原有配置对象
                    PlayComponentParamModel newModel = (PlayComponentParamModel) paramModel.clone();
                    // Int params get no options. Any type not listed here is treated as an enum,
                    // and its range string is expanded. The empty name means the name-based
                    // chessHandle/playerIdx fallback in buildRangeConfigs never applies to
                    // actions, so those options come only from range entries.
                    if("Int".equals(paramModel.getType())){
                        // 数值类型不填充备选项
                    }else if("ChessName".equals(paramModel.getType())){
                        newModel.setConfigModels(PlayContributeEditActivity.componentConfig.getChessList());
                    }else if("Buff".equals(paramModel.getType())){
                        newModel.setConfigModels(PlayContributeEditActivity.componentConfig.getBuffList());
                    }else if("CreepName".equals(paramModel.getType())){
                        newModel.setConfigModels(PlayContributeEditActivity.componentConfig.getCreepList());
                    }else{
                        // 填充自定义枚举
                        newModel.setConfigModels(buildRangeConfigs("",paramModel.getRange(),event));
                    }
                    result.add(newModel);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists the comparison operators offered for a condition. Their ids are the same ones
     * translateValue turns back into symbols.
     */
    public static List<PlayComponentConfigModel> buildOpCodeConfigs(PlayComponentConditionModel conditionModel){
        List<PlayComponentConfigModel> result = new ArrayList<>();
        try{
            // 默认的逻辑符
            result.add(createConfig("equal","==","opCode"));
            // Conditions of type chessHandle_GetChessName or playerIdx get equality only; every
            // other type gets all five operators. A null type throws, is caught, and leaves the
            // list with just "equal".
            if(!conditionModel.getType().equals("chessHandle_GetChessName") && !conditionModel.getType().equals("playerIdx")){
                result.add(createConfig("less","<","opCode"));
                result.add(createConfig("greater",">","opCode"));
                result.add(createConfig("less_equal","<=","opCode"));
                result.add(createConfig("greater_equal",">=","opCode"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a condition's editable params in a fixed order: the cloned params (only when
     * valueType is "Int"), then the opCode entry, then one value entry shaped by valueType.
     * prepareCustomForSave depends on the opCode type and the valueDesc to route these back. A
     * null valueType throws at once, and the result is then empty.
     */
    public static List<PlayComponentParamModel> buildConditionParams(PlayComponentEventModel event, PlayComponentConditionModel conditionModel){
        List<PlayComponentParamModel> result = new ArrayList<>();
        try{
            if(conditionModel.getValueType().equals("Int")){
                if(conditionModel.getParam()!= null && conditionModel.getParam().size()>0){
                    for(PlayComponentParamModel temp : conditionModel.getParam()){
                        PlayComponentParamModel model = (PlayComponentParamModel) temp.clone();
                        // The param's name is passed as name, so a param named chessHandle or
                        // playerIdx is offered that option when the event has a matching param,
                        // even if its range does not list it.
                        model.setConfigModels(buildRangeConfigs(temp.getName(),temp.getRange(),event));
                        result.add(model);
                    }
                }
            }
            // 逻辑运算配置项
            PlayComponentParamModel opparamModel = new PlayComponentParamModel();
            // The opCode entry carries the current opCode as its value and the operator choices
            // from buildOpCodeConfigs.
            opparamModel.setType("opCode");
            opparamModel.setBusinessId(conditionModel.getId());
            opparamModel.setBusinessType("condition");
            opparamModel.setDesc(HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_operate));
            opparamModel.setValue(conditionModel.getOpCode());
            opparamModel.setConfigModels(buildOpCodeConfigs(conditionModel));
            result.add(opparamModel);

            // An Enum value takes its options from valueRange, and the condition type is passed as
            // name, so the chessHandle/playerIdx fallback applies when the type is one of those
            // names.
            if(conditionModel.getValueType().equals("Enum")){
                PlayComponentParamModel typeparamModel = new PlayComponentParamModel();
                typeparamModel.setType("Enum");
                typeparamModel.setBusinessId(conditionModel.getId());
                typeparamModel.setBusinessType("condition");
                typeparamModel.setDesc(conditionModel.getValueDesc());
                typeparamModel.setValue(conditionModel.getValue());
                typeparamModel.setConfigModels(buildRangeConfigs(conditionModel.getType(),conditionModel.getValueRange(),event));
                result.add(typeparamModel);
            }else if(conditionModel.getValueType().equals("ChessName")){
                PlayComponentParamModel typeparamModel = new PlayComponentParamModel();
                typeparamModel.setType("ChessName");
                typeparamModel.setBusinessId(conditionModel.getId());
                typeparamModel.setBusinessType("condition");
                typeparamModel.setDesc(conditionModel.getValueDesc());
                typeparamModel.setValue(conditionModel.getValue());
                typeparamModel.setConfigModels(PlayContributeEditActivity.componentConfig.getChessList());
                result.add(typeparamModel);
            }else{
                // Every valueType other than Enum and ChessName, including "Int", becomes an Int
                // entry. It gets an empty option list and keeps valueRange as its range.
                PlayComponentParamModel typeparamModel = new PlayComponentParamModel();
                typeparamModel.setType("Int");
                typeparamModel.setBusinessId(conditionModel.getId());
                typeparamModel.setBusinessType("condition");
                typeparamModel.setDesc(conditionModel.getValueDesc());
                typeparamModel.setRange(conditionModel.getValueRange());
                typeparamModel.setValue(conditionModel.getValue());
                typeparamModel.setConfigModels(new ArrayList<>());
                result.add(typeparamModel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expands a range string into option configs. Entries are split on "|". An entry with a comma
     * is an inclusive numeric span. The two special codes and the chessHandle/playerIdx names
     * become single options. Any other entry is ignored.
     */
    public static List<PlayComponentConfigModel> buildRangeConfigs(String name,String range,PlayComponentEventModel event){
        List<PlayComponentConfigModel> list = new ArrayList<>();
        try{
            // The pipe is escaped because split takes a regex. A null range throws, and an empty
            // list is returned.
            String[] range_array = range.trim().split("\\|");
            boolean chessHandle = false;
            boolean playerHandle = false;
            for(String entry : range_array){
                if(!TextUtils.isEmpty(entry)){
                    if(entry.contains(",")){
                        String[] temp = entry.split(",");
                        // Only the first and last numbers count: "1,3|100" gives options 1, 2, 3
                        // and then the "all" option, and "1,2,5" gives 1 through 5. If the start
                        // is greater than the end, no options are added. A non-numeric span
                        // throws, and the options built so far are returned.
                        int start = Integer.parseInt(temp[0]);
                        int end = Integer.parseInt(temp[temp.length-1]);
                        for(int i = start;i<= end;i++){
                            list.add(createConfig(String.valueOf(i),String.valueOf(i),"range"));
                        }
                    }else if(entry.equals(SPECICAL_ALL)){
                        list.add(createConfig(SPECICAL_ALL,HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_all),SPECICAL_ALL));
                    }else if(entry.equals(SPECICAL_RANDOM)){
                        list.add(createConfig(SPECICAL_RANDOM,HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_random),SPECICAL_RANDOM));
                    }else if(entry.equals("chessHandle") && hasEventParam(event,"chessHandle")){
                        // The flag is set so that the name-based fallback below does not add this
                        // option a second time.
                        chessHandle = true;
                        list.add(createConfig("chessHandle",HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_chess),"chessHandle"));
                    }else if(entry.equals("playerIdx") && hasEventParam(event,"playerIdx")){
                        playerHandle = true;
                        list.add(createConfig("playerIdx",HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_player),"playerIdx"));
                    }
                }
            }
            // Adds chessHandle even when the range lacks it, but only if name is chessHandle and
            // the event offers that param; playerIdx below works the same way.
            if(!chessHandle && name.equals("chessHandle") && hasEventParam(event,"chessHandle")){
                list.add(createConfig("chessHandle",HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_chess),"chessHandle"));
            }
            if(!playerHandle && name.equals("playerIdx") && hasEventParam(event,"playerIdx")){
                list.add(createConfig("playerIdx",HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_player),"playerIdx"));
            }
        }catch (Exception e){
            // Exceptions are only printed, so callers always receive a list, even if it is empty
            // or partly built.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each option keeps three values: an id that is stored as the chosen value, a display name,
     * and a type tag ("range", "opCode", a special code or a handle name).
     */
    public static PlayComponentConfigModel createConfig(String id,String name, String type){
        PlayComponentConfigModel configModel = new PlayComponentConfigModel();
        configModel.setDataName(name);
        configModel.setDataType(type);
        configModel.setDataId(id);
        return configModel;
    }

    /**
     * Maps a stored value to display text for buildDescription. Chess, creep and buff ids are
     * looked up in the shared config lists, and operator ids and special enum values become
     * symbols or localized labels. Unknown values come back unchanged.
     */
    public static String translateValue(String value,String type){
        String result = value;
        // A null type throws NullPointerException at this switch, and buildDescription's catch
        // then falls back to the plain description.
        switch (type){
            case "ChessName":
                if(PlayContributeEditActivity.componentConfig != null && PlayContributeEditActivity.componentConfig.getChessList() != null && PlayContributeEditActivity.componentConfig.getChessList().size()>0){
                    for(PlayComponentConfigModel configModel : PlayContributeEditActivity.componentConfig.getChessList()){
                        // The first config whose dataId equals the value gives the name. A null
                        // value throws here when the list has entries.
                        if(value.equals(configModel.getDataId())){
                            result = configModel.getDataName();
                            break;
                        }
                    }
                }
                break;
            case "CreepName":
                if(PlayContributeEditActivity.componentConfig != null && PlayContributeEditActivity.componentConfig.getCreepList() != null && PlayContributeEditActivity.componentConfig.getCreepList().size()>0){
                    for(PlayComponentConfigModel configModel : PlayContributeEditActivity.componentConfig.getCreepList()){
                        if(value.equals(configModel.getDataId())){
                            result = configModel.getDataName();
                            break;
                        }
                    }
                }
                break;
            case "Buff":
                if(PlayContributeEditActivity.componentConfig != null && PlayContributeEditActivity.componentConfig.getBuffList() != null && PlayContributeEditActivity.componentConfig.getBuffList().size()>0){
                    for(PlayComponentConfigModel configModel : PlayContributeEditActivity.componentConfig.getBuffList()){
                        if(value.equals(configModel.getDataId())){
                            result = configModel.getDataName();
                            break;
                        }
                    }
                }
                break;
            case "opCode":
                // These ids match those created in buildOpCodeConfigs; for example,
                // "greater_equal" becomes ">=".
                switch (value){
                    case "equal":
                        result = "==";
                        break;
                    case "greater":
                        result = ">";
                        break;
                    case "less":
                        result = "<";
                        break;
                    case "greater_equal":
                        result = ">=";
                        break;
                    case "less_equal":
                        result = "<=";
                        break;
                    default:
                        break;
                }
                break;
            case "Enum":
                // "100" and "200" are the same strings as SPECICAL_ALL and SPECICAL_RANDOM, so
                // options from buildRangeConfigs display with the same labels here.
                switch(value){
                    case "chessHandle":
                        // 选中棋子
                        result = HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_chess);
                        break;
                    case "playerIdx":
                        // 所属玩家
                        result = HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_player);
                        break;
                    case "100":
                        // 等同于选中所有
                        result = HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_all);
                        break;
                    case "200":
                        // 等同于随机选择
                        result = HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_tools_contribution_edit_special_random);
                        break;
                    default:
                        break;
                }
                break;
            // Int values and any other type are shown as stored.
            default:
                break;
        }
        return result;
    }
}
