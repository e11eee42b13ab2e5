/* The portal's client script: calls to the REST routes (sending the X-CSRF-Token header taken from its cookie)
   and the plain tables and forms of the login, users and account pages. */
var portal = (function () {
  'use strict';

  function cookie(name) {
    var found = document.cookie.split('; ').filter(function (c) { return c.indexOf(name + '=') === 0; })[0];
    return found ? found.substring(name.length + 1) : '';
  }

  function call(method, url, body, type) {
    var headers = {'X-CSRF-Token': cookie('com.ixvovex.pro.csrf.token')};
    if (type) headers['Content-Type'] = type;
    return fetch(url, {method: method, headers: headers, body: body, credentials: 'same-origin'}).then(function (r) {
      return r.text().then(function (text) {
        if (!r.ok) throw new Error(text && text.charAt(0) !== '<' ? text : r.status + ' ' + r.statusText);
        try { return JSON.parse(text); } catch (e) { return text; }
      });
    });
  }

  var api = {
    get: function (url) { return call('GET', url); },
    del: function (url) { return call('DELETE', url); },
    put: function (url, data) { return call('PUT', url, JSON.stringify(data || {}), 'application/json'); },
    // the create routes take one form parameter holding base64 JSON
    create: function (url, param, data) {
      var form = new URLSearchParams();
      form.set(param, btoa(unescape(encodeURIComponent(JSON.stringify(data)))));
      return call('POST', url, form);
    }
  };

  var enc = encodeURIComponent;
  function $(sel) { return document.querySelector(sel); }
  function each(sel, f) { Array.prototype.forEach.call(document.querySelectorAll(sel), f); }

  function say(msg, isError) {
    var el = $('#message');
    el.textContent = typeof msg === 'string' ? msg : 'Done.';
    el.className = isError ? 'error' : '';
  }
  function fail(e) { say(e.message, true); }

  // the form's named fields; a multiple select gives the list of its chosen values
  function values(form) {
    var out = {};
    Array.prototype.forEach.call(form.elements, function (el) {
      if (!el.name) return;
      out[el.name] = el.multiple ? Array.prototype.filter.call(el.options, function (o) { return o.selected; })
        .map(function (o) { return o.value; }) : el.value;
    });
    return out;
  }

  function onSubmit(form, action, after) {
    form.addEventListener('submit', function (ev) {
      ev.preventDefault();
      action(values(form)).then(function (msg) { say(msg); if (after) after(); }, fail);
    });
  }

  function options(select, items, label, value) {
    select.textContent = '';
    items.forEach(function (item) {
      var o = document.createElement('option');
      o.value = value(item);
      o.textContent = label(item);
      select.appendChild(o);
    });
  }

  // one row an item with the given fields, and its buttons: [label, function (item)]
  function table(el, items, fields, buttons) {
    el.textContent = '';
    var head = el.insertRow();
    fields.concat(buttons.length ? [''] : []).forEach(function (f) {
      head.appendChild(document.createElement('th')).textContent = f;
    });
    items.forEach(function (item) {
      var row = el.insertRow();
      fields.forEach(function (f) { row.insertCell().textContent = item[f] === undefined ? '' : item[f]; });
      if (!buttons.length) return;
      var cell = row.insertCell();
      buttons.forEach(function (b) {
        var button = cell.appendChild(document.createElement('button'));
        button.textContent = b[0];
        button.onclick = function () { b[1](item); };
      });
    });
  }

  function name(x) { return x.name; }
  function entity(x) { return x.entity; }

  function login() {
    var select = $('#environment-dropdown'), hidden = $('#environment'), envs = window.loginEnvironments || [];
    options(select, envs, name, name);
    envs.filter(function (e) { return e.isDefault; }).forEach(function (e) { select.value = e.name; });
    function sync() { hidden.value = select.value; }
    select.addEventListener('change', sync);
    sync();
  }

  function users() {
    var env = null, group = null;
    function done(p, then) { p.then(function (msg) { say(msg); then(); }, fail); }

    function loadEnvironments() {
      return api.get('/api/environments.json?userReadableOnly=true').then(function (envs) {
        function envPut(e, what, data) { done(api.put('/api/environments/' + enc(e.name) + '/' + what, data), loadEnvironments); }
        table($('#environments'), envs, ['name', 'description', 'envType', 'isDefault', 'domain', 'samlMetadataUrl'], [
          ['Open', openEnvironment],
          ['Make default', function (e) { envPut(e, 'markAsDefault'); }],
          ['AD domain', function (e) {
            var d = prompt('Active Directory domain', e.domain);
            if (d !== null) envPut(e, 'activeDirectoryDomain', {domain: d});
          }],
          ['SAML', function (e) {
            var u = prompt('SAML metadata URL', e.samlMetadataUrl);
            if (u !== null) envPut(e, 'saml', {samlMetadataUrl: u});
          }],
          ['Delete', function (e) { done(api.del('/api/environments/' + enc(e.name)), loadEnvironments); }]
        ]);
        if (!env && envs.length) openEnvironment(envs[0]);
      }, fail);
    }

    function openEnvironment(e) {
      env = e;
      each('.env-name', function (s) { s.textContent = e.name; });
      return Promise.all([api.get('/api/environments/' + e.id + '/groups.json'), api.get('/api/groups/' + e.entity + '/users.json')])
        .then(function (r) {
          table($('#groups'), r[0], ['entity', 'name', 'description'], [
            ['Members', openGroup],
            ['Delete', function (g) {
              done(api.del('/api/groups/' + g.entity), function () {
                if (group && group.entity === g.entity) group = null;
                reload();
              });
            }]
          ]);
          options($('#user-form [name=groups]'), r[0], name, entity);
          table($('#users'), r[1], ['entity', 'name', 'description', 'email'], [
            ['Edit', editUser],
            ['Delete', function (u) { done(api.del('/api/users/' + u.entity), reload); }]
          ]);
          options($('#member-form [name=user]'), r[1], name, entity);
        }, fail);
    }

    function openGroup(g) {
      group = g;
      $('#group-name').textContent = g.name;
      return api.get('/api/groups/' + g.entity + '/users.json').then(function (members) {
        table($('#members'), members, ['entity', 'name', 'description'], [
          ['Edit', editUser],
          ['Remove', function (u) { done(api.del('/api/group/' + g.entity + '/user/' + u.entity), reload); }]
        ]);
      }, fail);
    }

    function editUser(u) {
      var f = $('#edit-form');
      f.entity.value = u.entity;
      f.username.value = u.name;
      f.description.value = u.description;
      f.email.value = u.email;
    }

    function reload() {
      if (env) openEnvironment(env);
      if (group) openGroup(group);
    }

    function loadApiKeys() {
      return api.get('/api/apikeys.json').then(function (keys) {
        table($('#apikeys'), keys, ['name', 'api_key', 'expiration_date', 'permissions'], [
          ['Delete', function (k) { done(api.del('/api/apikeys/' + enc(k.name)), loadApiKeys); }]
        ]);
      }, fail);
    }

    onSubmit($('#environment-form'), function (v) {
      return api.create('/api/environments/create', 'environmentBase64', {name: v.name, description: v.description});
    }, loadEnvironments);
    onSubmit($('#group-form'), function (v) {
      return api.create('/api/groups/create', 'groupBase64', {name: v.name, environment: env.name, description: v.description, users: []});
    }, reload);
    onSubmit($('#user-form'), function (v) {
      return api.create('/api/users/create', 'userBase64', {environment: env.name, username: v.username, description: v.description,
        groups: v.groups.map(Number), email: v.email, password1: v.password1, password2: v.password2});
    }, reload);
    onSubmit($('#edit-form'), function (v) {
      return api.put('/api/users/' + v.entity, {username: v.username, description: v.description, groups: [], email: v.email,
        password1: v.password1, password2: v.password2});
    }, reload);
    onSubmit($('#member-form'), function (v) {
      return call('PUT', '/api/group/' + group.entity + '/user/' + v.user);
    }, reload);
    onSubmit($('#apikey-form'), function (v) {
      return api.create('/api/apikeys/create', 'apikeyBase64', {name: v.name, expdate: v.expdate, scopes: v.scopes});
    }, loadApiKeys);

    loadEnvironments();
    api.get('/api/features.json').then(function (features) {
      if (!features.canUseApiKeys) return;
      $('#apikeys-section').hidden = false;
      loadApiKeys();
      api.get('/api/apikeyscopes.json').then(function (s) {
        options($('#apikey-form [name=scopes]'), s.scopes, String, String);
      }, fail);
    }, fail);
  }

  function account() {
    var form = $('#account-form');
    api.get('/api/users/current.json').then(function (u) {
      form.entity.value = u.entity;
      form.username.value = u.name;
      form.description.value = u.description;
      form.email.value = u.email;
    }, fail);
    api.get('/api/envLinked.json').then(function (linked) {
      if (linked) each('.password', function (p) { p.hidden = true; });
    }, fail);
    onSubmit(form, function (v) {
      return api.put('/api/users/' + v.entity, {username: v.username, description: v.description, groups: [], email: v.email,
        password1: v.password1, password2: v.password2});
    });

    function mfaStatus() {
      return api.get('/api/mfaEnabled.json').then(function (on) {
        $('#mfa-status').textContent = on ? 'enabled' : 'disabled';
        $('#mfa-qrcode').textContent = '';
        if (on) api.get('/api/qrcode.json').then(function (uri) { $('#mfa-qrcode').textContent = uri; }, fail);
      }, fail);
    }
    $('#mfa-enable').onclick = function () { api.get('/api/enableMfa.json').then(mfaStatus, fail); };
    $('#mfa-disable').onclick = function () { call('PUT', '/api/disableMfa').then(mfaStatus, fail); };
    onSubmit($('#mfa-form'), function (v) {
      return api.get('/api/mfaAuthentication/' + enc(v.code) + '.json').then(function (ok) {
        return ok ? 'The code is right.' : 'The code is wrong.';
      });
    });
    mfaStatus();
  }

  return {api: api, login: login, users: users, account: account};
})();
