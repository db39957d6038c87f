// Shared script of the login pages: builds the page and defines the functions the Java side calls
// (registSuccess, registSuccessYatai, warning, callback). window.sdk is LoginJsBridge.
function $(id) { return document.getElementById(id); }
function v(id) { return $(id).value; }
function q(k) { var m = new RegExp('[?&]' + k + '=([^&]*)').exec(location.search); return m ? decodeURIComponent(m[1]) : ''; }
function msg(t) { $('msg').textContent = t; }
function filled(ids) { for (var i = 0; i < ids.length; i++) if (!v(ids[i])) { sdk.needInput(); return false; } return true; }
function agreed() { if ($('agree').checked) return true; sdk.needAgree(); return false; }
function b(js, text) { return '<button onclick="' + js + '">' + text + '</button> '; }

// quick: 1 for the quick account page, 0 for the login pages. Account and password come from the query.
function page(quick, title) {
  var h = '<h3>' + title + '</h3><p id="msg"></p><input id="account" placeholder="Account"><br>'
    + '<input id="pwd" type="' + (quick ? 'text' : 'password') + '" placeholder="Password"><br>';
  if (quick) h += b('doQuickLogin()', 'Save and log in') + b('sdk.backToLogin()', 'Back');
  else h += '<div id="reg" style="display:none"><input id="email" placeholder="Email"><br>'
    + b('doRegister()', 'Register') + b('doRegisterzh()', 'Register, make a name for me') + b("callback('login',0)", 'Back') + '</div>'
    + '<div id="main">' + b('doLogin()', 'Log in') + b('sdk.showWarning()', 'New account') + b("sdk.quickRegist('','',0)", 'Quick play')
    + '<span id="rename" style="display:none">' + b('sdk.backToRegist()', 'Name my quick account') + '</span><br>'
    + b('sdk.loginWithGoogle()', 'Google') + b("sdk.login('','',3)", 'Facebook') + b("sdk.forgetPasswd('')", 'Forgot password') + '</div>'
    + '<label><input id="agree" type="checkbox"> I agree to the terms</label>';
  document.title = title;
  document.body.innerHTML = h;
  $('account').value = q('account');
  $('pwd').value = q('pwd');
}

function doLogin() { if (filled(['account', 'pwd']) && agreed()) sdk.login(v('account'), v('pwd'), 1); }
function doRegister() { if (filled(['account', 'pwd', 'email']) && agreed()) sdk.register(v('account'), v('pwd'), v('email')); }
function doRegisterzh() { if (filled(['pwd']) && agreed()) sdk.registerzh(v('pwd')); }
function doQuickLogin() { if (filled(['account', 'pwd'])) sdk.quickRegist(v('account'), v('pwd'), 1); }

// A new account was made: fill it in, ready to log in.
function registSuccess(u, p) {
  callback('login', 0);
  $('account').value = u;
  $('pwd').value = p;
  $('rename').style.display = '';
  msg('Account ' + u + ' is ready, password ' + p);
}
function registSuccessYatai(u, p) { registSuccess(u, p); }
// This device already has an account: say so, then show the register form.
function warning() { callback('reg', 1); msg('This device already has an account; a new one will replace it here.'); }
// Shows the register form (type 'reg') or the login buttons (any other type).
function callback(type, n) {
  $('reg').style.display = type == 'reg' ? '' : 'none';
  $('main').style.display = type == 'reg' ? 'none' : '';
  msg('');
}
