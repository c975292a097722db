/*
 * Renders a repeat as a window of its repetitions. calcRepeatInterval picks the first row and the
 * past-the-end row. createPackage and refresh walk that window, setting the Repeat's index to each
 * row before handling the children. The UI package reports how many rows are shown. As a
 * RepeatListener it queues rowDelete, rowInsert and indexChange events; the first two are queued
 * only for repeats not nested in another repeat.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.RepeatListener;
import com.novell.xforms.xhtml.util.UserAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class RepeatController extends ContainerController implements RepeatListener {

  /**
   * Row currently being rendered or refreshed; getRow exposes it while the loops below run.
   */
  private int row;
  private int offset = 0;
  /**
   * Together with showTo, forms the half-open window [showFrom, showTo) set by calcRepeatInterval;
   * both stay 0 until the first createPackage.
   */
  private int showFrom;
  private int showTo;
  private int showNumber;

  public RepeatController(Controller parent, UIComponent uic, String cType) {
    super(parent, uic, cType);
    String componentUrl = getMasterController().getJavaScriptUrl(); 
    
    if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
        getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('repeat', '" + componentUrl + "htc/repeat.htc');");
    
    if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA)
        getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('repeat', '" + componentUrl + "xbl/repeat.xml#repeat');");

  }

  private void calcRepeatInterval()
  {
      int n = ((Repeat) getUic()).getNumber();
      // with no number every repetition shows, so the window starts at the first, not the cursor
      showFrom = n < 0 ? 0 : getRepeat().getCursor();
      if (n < 0)
      {
          n = this.getRepeat().getRepetitions();
      }
      
      // Clamped to the repetition count: with number 3, cursor 8 and 10 repetitions the window is
      // rows 8 to 9; with number -1 and 4 repetitions it is rows 0 to 3.
      showTo = Math.min(showFrom + n, getRepeat().getRepetitions());
  }
  
  public Element createPackage(Document doc, boolean renderAll) {

    if(!isVisible())
    {
      return null;
    }
    Repeat repeat = (Repeat)getUic();
    
    // The window must be computed before createUIPackage, which reports showTo - showFrom.
    calcRepeatInterval();

    Element pack = createInstanceElement(doc, renderAll);
    Element aui = createUIPackage(doc, renderAll);
    if(aui != null) {
      pack.appendChild(aui);
    }
    for(row = showFrom; row < showTo; ++row)
    {
      // Moving the index to each row makes the children's packages read that row's data.
      repeat.setIndex(row);

      addChildrenPackages(doc, pack, renderAll);
    }
    return pack;
  }

  public Element createUIPackage(Document doc, boolean renderAll) {
    Element uiElement = super.createUIPackage(doc, renderAll);
    Element data = doc.createElement("data");
    Text reps = doc.createTextNode((showTo - showFrom)+"");
    data.appendChild(reps);

    uiElement.appendChild(data);

    return uiElement;
  }
  
  public void addListeners() {
    Repeat repeat = getRepeat();
    
    super.addListeners();
    repeat.addRepeatListener(this);
  }
  public void removeListeners() {
    Repeat repeat = getRepeat();

    super.removeListeners();
    repeat.removeRepeatListener(this);
  }
  
  public void rowDeleted(int index) {

    if(index >= getRepeat().getRepetitions()-1) {
      // When the deleted index is the last row or beyond, the cursor steps back; with 5
      // repetitions and index 4 it becomes 3.
      getRepeat().setCursor(getRepeat().getRepetitions() -2);
    }

    getRepeat().setIndex(0);

    if(this.getUic().getParentRepeat() == null)
    {
        registerAUIEvent("rowDelete", true);
    }
  }
  
  public void rowInserted(int index) {
    if(this.getUic().getParentRepeat() == null)
    {
      registerAUIEvent("rowInsert", true);
    }
  }

  public void cursorMoved(int index)
  {
      System.out.println("index changed");
      registerAUIEvent("indexChange", true);
      
  }
  
  int getRow() {
    return row;
  }
  public Repeat getRepeat()
  {
      return (Repeat)this.getUic();
  }
  public void refresh() {
      refreshComponent();
      Repeat repeat = getRepeat();
      
      // Uses the window from the last createPackage; it is not recomputed here.
      for(row = showFrom; row < showTo; ++row)
      {
        repeat.setIndex(row);
        
        refreshChildren();
      }
  }

public int getShowFrom()
{
    return showFrom;
}
}
