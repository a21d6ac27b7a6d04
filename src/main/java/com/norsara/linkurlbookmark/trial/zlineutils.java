/*
 * Line geometry and drawing helpers for an Android canvas. A pair of points gives an angle in
 * degrees and a distance, and the drawing routines use both to step along a line from its start.
 * The crosshair, dashed, dotted and segmented routines each bind a new canvas to the given image
 * view, turn on anti-aliasing for its paint through reflection, then draw in the given colour. No
 * state is kept between calls; the point type serves within a call as scratch storage for computed
 * coordinates. A separate factory turns an angle and radius around a centre into screen
 * coordinates.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class zlineutils {
private static zlineutils mostCurrent = new zlineutils();
/**
 * Mutable point with float coordinates. A new instance starts at 0,0 with IsInitialized false
 * until Initialize is called, and the drawing routines use their scratch points without calling
 * it.
 */
public static class _pointapi{
public boolean IsInitialized;
public float X;
public float Y;
public void Initialize() {
IsInitialized = true;
X = 0f;
Y = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public static Object getObject() {
    // Always throws, so this module cannot be handed out as an object; its routines are static.
    throw new RuntimeException("Code module does not support this method.");}
public main _main = null;
public storemanager _storemanager = null;
public common _common = null;
public inappmanager _inappmanager = null;
public settings _settings = null;
public settingsmanager _settingsmanager = null;
public inapp _inapp = null;
public ui _uiutils = null;
public zhttputils2service _zhttputils2service = null;
public thememanager _thememanager = null;
public bootservice _bootservice = null;
/**
 * Declares no process-wide state and returns an empty string, the same no-result value the drawing
 * routines return.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Uses atan2, so the result covers all four quadrants in the range -180 to 180. For P1 (0,0) and
 * P2 (0,10) it gives 90, which points down the screen because Y grows downwards.
 */
public static float  _getangle(BA _ba,_pointapi _p1,_pointapi _p2) throws Exception{
float _deltay = 0f;
float _deltax = 0f;
_deltay = 0f;
_deltax = 0f;
_deltax = (float) (_p2.X-_p1.X);
_deltay = (float) (_p2.Y-_p1.Y);
// angle of the line from P1 to P2, in degrees
return (float) (anywheresoftware.b4a.keywords.Common.ATan2D(_deltay,_deltax));
}
public static float  _getdistance(BA _ba,_pointapi _p1,_pointapi _p2) throws Exception{
// Euclidean length of the segment; for P1 (0,0) and P2 (3,4) it gives 5.
return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Abs(_p2.X-_p1.X),2)+anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Abs(_p2.Y-_p1.Y),2)));
}
public static String  _drawcrosshair(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,_pointapi _p,int _clr) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(_iv.getObject());
// The canvas wrapper's paint field is fetched by reflection so anti-aliasing is set before
// anything is drawn. Every drawing routine here starts with the same steps.
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _cvs;
_ref.Target = _ref.GetField("paint");
_ref.RunMethod2("setAntiAlias",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
// Two 20-pixel strokes, each 1 dip wide, cross at P, followed by an unfilled circle of radius 10
// with a 0.5 stroke.
_cvs.DrawLine(_p.X,_p.Y-10,_p.X,_p.Y+10,_clr,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawLine(_p.X-10,_p.Y,_p.X+10,_p.Y,_clr,anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cvs.DrawCircle(_p.X,_p.Y,10f,_clr,anywheresoftware.b4a.keywords.Common.False,0.5f);
return "";
}
public static String  _drawdashedline(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,_pointapi _start,_pointapi _end,float _wd,float _gap,int _clr) throws Exception{
_pointapi[] _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
double _angl = 0;
double _dist = 0;
float _dashperiod = 0f;
double _dashendpoint = 0;
double _i = 0;
_p = new _pointapi[2];
{
int count = _p.length;
for (int index = 0;index < count;index++) {
_p[index] = new _pointapi();
}
}
;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(_iv.getObject());
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _cvs;
_ref.Target = _ref.GetField("paint");
_ref.RunMethod2("setAntiAlias",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
// direction measured from the vertical, used with SinD for X and CosD for Y
_angl = 90-_getangle(_ba,_start,_end);
_dist = _getdistance(_ba,_start,_end);
// too short for dashes: draw a solid line
if (_dist<_gap*2.75) { 
_cvs.DrawLine(_start.X,_start.Y,_end.X,_end.Y,_clr,_wd);
 }else {
_dashperiod = (float) ((_dist-_gap)/(double)(int)((_dist-_gap)/(double)(_gap*1.75f)));
// Half a period past dist-gap lets the loop include the dash that starts at dist-gap. In the
// example i runs 0, 18 and so on up to 90, which makes six dashes, and the last one reaches the
// end.
_dashendpoint = _dist-_gap+_dashperiod/(double)2;
{
final double loopStep = _dashperiod;
final double loopLimit = _dashendpoint;
for (_i = 0 ; (loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit); _i += loopStep) {
// SinD and CosD of 90 minus the angle equal the cosine and sine of the angle, so each point lies i
// pixels from the start along the line toward the end.
_p[0].X = (float) (_start.X+_i*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[0].Y = (float) (_start.Y+_i*anywheresoftware.b4a.keywords.Common.CosD(_angl));
_p[1].X = (float) (_start.X+(_i+_dashperiod/1.75)*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[1].Y = (float) (_start.Y+(_i+_dashperiod/1.75)*anywheresoftware.b4a.keywords.Common.CosD(_angl));
_cvs.DrawLine(_p[0].X,_p[0].Y,_p[1].X,_p[1].Y,_clr,_wd);
 }
};
 };
return "";
}
public static String  _drawdottedline(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,_pointapi _start,_pointapi _end,float _wd,float _gap,int _clr) throws Exception{
_pointapi _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
double _angl = 0;
double _dist = 0;
int _dotscount = 0;
float _dotsgap = 0f;
double _dotendpoint = 0;
double _dotindex = 0;
_p = new _pointapi();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(_iv.getObject());
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _cvs;
_ref.Target = _ref.GetField("paint");
_ref.RunMethod2("setAntiAlias",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_angl = 90-_getangle(_ba,_start,_end);
_dist = _getdistance(_ba,_start,_end);
_dotscount = (int) Math.max(1,_dist/(double)_gap);
// Spacing stretched so the dots land exactly on both ends. For example, dist 100 and gap 30 give 3
// intervals of 33.3, which means 4 dots; a line shorter than the gap gets one interval.
_dotsgap = (float) (_dist/(double)_dotscount);
_dotendpoint = _dist+_dotsgap/(double)4;
{
final double loopStep = 1;
final double loopLimit = _dotscount;
// The loop runs to the count inclusive and draws count+1 filled dots of diameter wd, the first on
// the start and the last on the end. A zero-length line gives a count of 1 and a spacing of 0, so
// both dots land on the start.
for (_dotindex = 0 ; (loopStep > 0 && _dotindex <= loopLimit) || (loopStep < 0 && _dotindex >= loopLimit); _dotindex += loopStep) {
_p.X = (float) (_start.X+_dotsgap*_dotindex*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p.Y = (float) (_start.Y+_dotsgap*_dotindex*anywheresoftware.b4a.keywords.Common.CosD(_angl));
_cvs.DrawCircle(_p.X,_p.Y,(float) (_wd/(double)2),_clr,anywheresoftware.b4a.keywords.Common.True,0f);
 }
};
return "";
}
public static String  _drawsegmentedline(BA _ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,_pointapi _start,_pointapi _end,float _wd,float _gap,int _clr) throws Exception{
_pointapi[] _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
double _angl = 0;
double _dist = 0;
float _adjacentgap = 0f;
float _step = 0f;
double _endpoint = 0;
double _i = 0;
_p = new _pointapi[3];
{
int count = _p.length;
for (int index = 0;index < count;index++) {
_p[index] = new _pointapi();
}
}
;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(_iv.getObject());
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = _cvs;
_ref.Target = _ref.GetField("paint");
_ref.RunMethod2("setAntiAlias",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_angl = 90-_getangle(_ba,_start,_end);
// The gap is held back from the total so that one plain segment after the loop can reach the end
// point.
_dist = _getdistance(_ba,_start,_end)-_gap;
_adjacentgap = _gap+_wd;
// One step holds a segment, a gap, a dot of diameter wd and another gap, so its length is at least
// 2*gap+wd before it is stretched to fit. For a 110-pixel line with gap 10 and wd 2, dist is 100,
// 100/22 truncates to 4 and the step is 25.
_step = (float) (_dist/(double)(int)(_dist/(double)(_gap+_adjacentgap)));
// Stopping half a step before dist gives exactly the truncated count of iterations despite
// rounding; in the example i takes 0, 25, 50 and 75.
_endpoint = _dist-_step/(double)2;
// each step draws a segment followed by a dot in the gap after it
{
final double loopStep = _step;
final double loopLimit = _endpoint;
for (_i = 0 ; (loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit); _i += loopStep) {
_p[0].X = (float) (_start.X+_i*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[0].Y = (float) (_start.Y+_i*anywheresoftware.b4a.keywords.Common.CosD(_angl));
// Each segment stops gap+wd short of the next step, and the dot centre sits halfway through that
// space. In the example the first segment covers 0 to 13 and its dot is at 19.
_p[1].X = (float) (_start.X+(_step+_i-(_gap+_wd))*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[1].Y = (float) (_start.Y+(_step+_i-(_gap+_wd))*anywheresoftware.b4a.keywords.Common.CosD(_angl));
_p[2].X = (float) (_start.X+(_step+_i-_adjacentgap/(double)2)*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[2].Y = (float) (_start.Y+(_step+_i-_adjacentgap/(double)2)*anywheresoftware.b4a.keywords.Common.CosD(_angl));
_cvs.DrawLine(_p[0].X,_p[0].Y,_p[1].X,_p[1].Y,_clr,_wd);
_cvs.DrawCircle(_p[2].X,_p[2].Y,(float) (_wd/(double)2),_clr,anywheresoftware.b4a.keywords.Common.True,0f);
 }
};
// last segment up to the end point
_p[0].X = (float) (_start.X+_i*anywheresoftware.b4a.keywords.Common.SinD(_angl));
_p[0].Y = (float) (_start.Y+_i*anywheresoftware.b4a.keywords.Common.CosD(_angl));
// _i still holds the first loop value past the endpoint, 100 in the example, so this piece spans
// the gap held back from dist and ends on the end point.
_cvs.DrawLine(_p[0].X,_p[0].Y,_end.X,_end.Y,_clr,_wd);
return "";
}
// point at the given angle (degrees) and radius from the centre; Y grows downwards
public static _pointapi  _new_point(BA _ba,float _angle,float _radius,float _cx,float _cy) throws Exception{
_pointapi _pt = null;
_pt = new _pointapi();
// Angle 0 lies to the right of the centre and 90 lies above it: radius 10 at 90 degrees gives (cx,
// cy-10).
_pt.X = (float) (_cx+_radius*anywheresoftware.b4a.keywords.Common.CosD(_angle));
_pt.Y = (float) (_cy-_radius*anywheresoftware.b4a.keywords.Common.SinD(_angle));
return _pt;
}
}
