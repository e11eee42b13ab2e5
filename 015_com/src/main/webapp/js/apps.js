/* The scripts of the app pages: the app list with its categories, an app's permissions, launching an app,
   the IXVOVEX versions and the storage tree. They call the REST routes through portal.api (portal.js). */
var apps = (function () {
  'use strict';

  var enc = encodeURIComponent;
  function $(sel) { return document.querySelector(sel); }

  function say(msg, isError) {
    var el = $('#message');
    el.textContent = typeof msg === 'string' ? msg : 'Done.';
    el.className = isError ? 'error' : '';
  }
  function fail(e) { say(e.message, true); }

  // a call with the CSRF header that portal.api has no form for: a JSON POST or a query with no body
  function send(method, url, json) {
    var token = document.cookie.split('; ').filter(function (c) { return c.indexOf('com.ixvovex.pro.csrf.token=') === 0; })[0];
    var headers = {'X-CSRF-Token': token ? token.substring(token.indexOf('=') + 1) : ''};
    if (json) headers['Content-Type'] = 'application/json';
    return fetch(url, {method: method, headers: headers, body: json ? JSON.stringify(json) : undefined, credentials: 'same-origin'})
      .then(function (r) {
        return r.text().then(function (text) {
          if (!r.ok) throw new Error(text && text.charAt(0) !== '<' ? text : r.status + ' ' + r.statusText);
          try { return JSON.parse(text); } catch (e) { return text; }
        });
      });
  }

  function row(table, cells) {
    var tr = table.insertRow();
    cells.forEach(function (c) { tr.insertCell().textContent = c === undefined ? '' : c; });
    return tr;
  }
  function head(table, names) {
    table.textContent = '';
    var tr = table.insertRow();
    names.forEach(function (n) { tr.appendChild(document.createElement('th')).textContent = n; });
  }
  function link(cell, label, href) {
    var a = cell.appendChild(document.createElement('a'));
    a.textContent = label;
    a.href = href;
    cell.appendChild(document.createTextNode(' '));
  }
  function icon(tr, src) {
    var img = tr.cells[0].insertBefore(document.createElement('img'), tr.cells[0].firstChild);
    img.src = src;
    img.alt = '';
  }
  function button(cell, label, action) {
    var b = cell.appendChild(document.createElement('button'));
    b.textContent = label;
    b.onclick = action;
    return b;
  }

  function list() {
    function loadApps() {
      return portal.api.get('/api/applications.json').then(function (r) {
        $('#no-ixvovex').hidden = r.hasAimmses;
        var table = $('#apps');
        head(table, ['', 'Name', 'Version', 'Description', 'Category', 'IXVOVEX version', 'Tags', '']);
        r.apps.forEach(function (a) {
          var tr = row(table, ['', a.appName, a.appVersion, a.description, a.category.value || 'Other', a.ixvovexVersion, a.tags]);
          tr.cells[0].innerHTML = '<div style="width:32px;height:32px;background-size:contain"></div>';
          tr.cells[0].firstChild.style.backgroundImage = a.appIcon.replace(/^background-image:/, '');
          var cell = tr.insertCell(), app = enc(a.appName) + '/' + enc(a.appVersion);
          if (a.canExecute) link(cell, 'Launch', a.launchUri);
          if (!a.canWrite) return;
          link(cell, 'Edit', '/edit/' + app);
          link(cell, 'Permissions', '/auths/' + app);
          link(cell, 'Update', '/publish/publish?update=true&appName=' + enc(a.appName) + '&appVersion=' + enc(a.appVersion));
          button(cell, 'Tag', function () {
            var tag = prompt('Tag for ' + a.appName + ' ' + a.appVersion, 'latest');
            if (tag) portal.api.put('/api/applications/' + app + '/' + enc(tag)).then(function (to) { location.href = to; }, fail);
          });
          button(cell, 'Delete', function () {
            if (confirm('Delete ' + a.appName + ' ' + a.appVersion + '?'))
              portal.api.del('/api/applications/' + app).then(function (msg) { say(msg); loadApps(); }, fail);
          });
        });
      }, fail);
    }

    function loadCategories() {
      return portal.api.get('/api/categories.json').then(function (categories) {
        var table = $('#categories');
        head(table, ['Category', '']);
        categories.forEach(function (c) {
          var cell = row(table, [c.value]).insertCell();
          if (!window.aimmspro.user.canPublishApps) return;
          button(cell, 'Rename', function () {
            var value = prompt('New name of ' + c.value, c.value);
            if (value) send('PUT', '/api/categories/' + enc(c.id) + '?value=' + enc(value)).then(reload, fail);
          });
          button(cell, 'Delete', function () { send('DELETE', '/api/categories/' + enc(c.id)).then(reload, fail); });
        });
      }, fail);
    }

    function reload() { loadCategories(); loadApps(); }

    if ($('#category-form')) $('#category-form').addEventListener('submit', function (ev) {
      ev.preventDefault();
      send('POST', '/api/categories?value=' + enc(ev.target.value.value)).then(function (c) {
        say('Created category ' + c.value + '.');
        ev.target.reset();
        loadCategories();
      }, fail);
    });
    reload();
  }

  // the app's permissions: a right is allowed, denied or left open ('')
  function auths() {
    var path = location.pathname.split('/'), app = path[2] + '/' + path[3], envs = [];
    var rights = ['read', 'write', 'execute'];

    // an entity's rights over several entries: a deny wins over an allow
    function combine(rwxs) {
      var out = {};
      rights.forEach(function (r) {
        var values = (rwxs || []).map(function (x) { return x[r]; });
        out[r] = values.indexOf('deny') >= 0 ? 'deny' : values.indexOf('allow') >= 0 ? 'allow' : '';
      });
      return out;
    }
    function shown(rwx) {
      return rights.filter(function (r) { return rwx[r]; }).map(function (r) { return r + ' ' + rwx[r]; }).join(', ');
    }

    // three selects and a button that saves them for the entity
    function editor(tr, entity, current) {
      var selects = rights.map(function (r) {
        var s = tr.insertCell().appendChild(document.createElement('select'));
        s.name = r;
        ['', 'allow', 'deny'].forEach(function (v) { s.add(new Option(v || '-', v, false, current[r] === v)); });
        return s;
      });
      button(tr.insertCell(), 'Save', function () {
        var change = {entity: entity};
        selects.forEach(function (s) { change[s.name] = s.value; });
        send('POST', '/api/applications/auth/' + app, {updatedAuths: [change]}).then(function () {
          say('Saved.');
          load();
        }, fail);
      });
    }

    function loadEntities() {
      var env = envs[$('#environment').selectedIndex];
      if (!env) return;
      Promise.all([portal.api.get('/api/environments/' + env.id + '/groups.json'),
        portal.api.get('/api/groups/' + env.entity + '/users.json'),
        portal.api.get('/api/applications/' + app + '/auth/' + env.id + '.json')]).then(function (r) {
        var table = $('#entities');
        head(table, ['Name', 'Kind', 'From its groups', 'Read', 'Write', 'Execute', '']);
        [['group', r[0]], ['user', r[1]]].forEach(function (kind) {
          kind[1].forEach(function (e) {
            var tr = row(table, [' ' + e.name, kind[0], shown(combine(r[2][e.entity]))]);
            icon(tr, e.icon);
            editor(tr, e.entity, {});
          });
        });
      }, fail);
    }

    function load() {
      return Promise.all([portal.api.get('/api/environments.json?userReadableOnly=true'),
        portal.api.get('/api/applications/' + app + '/auth/allenvs.json')]).then(function (r) {
        var select = $('#environment'), picked = select.selectedIndex;
        envs = r[0];
        var table = $('#environments');
        head(table, ['Environment', 'Read', 'Write', 'Execute', '']);
        select.textContent = '';
        envs.forEach(function (env) {
          var tr = row(table, [' ' + env.name]);
          icon(tr, env.icon);
          editor(tr, env.entity, combine(r[1][env.entity]));
          select.add(new Option(env.name));
        });
        select.selectedIndex = Math.max(picked, 0);
        loadEntities();
      }, fail);
    }

    $('#environment').addEventListener('change', loadEntities);
    load();
  }

  // /launch/<name>/<version> or /launch/<name>/tag/<tag>: a WebUI app opens through /prepareWebUi,
  // a desktop app gets a seat for the app launcher
  function launch() {
    portal.api.get('/api/launch/data/' + location.pathname.split('/').slice(2).join('/')).then(function (d) {
      var app = enc(d.appName) + '/' + enc(d.appVersion) + '/' + enc(d.deviceId), user = window.aimmspro.user;
      if (d.isWebUI) {
        return portal.api.get('/api/launch/reserve/webui/' + app).then(function (r) {
          location.href = '/prepareWebUi?' + new URLSearchParams({appName: d.appName, appVersion: d.appVersion,
            username: user.username, fullname: user.fullname || '', email: user.email || '', appArchitecture: d.appArchitecture,
            ticket: d.ticket, webUiInstanceId: r.webUiInstanceId, runtime: d.awfRuntimeUri});
        });
      }
      return portal.api.get('/api/launch/reserve/desktop/' + app).then(function (r) {
        say('A seat is reserved for ' + d.appName + ' ' + d.appVersion + ' on this device: ' + r.seat +
          '. The app launcher (see the downloads on the applications page) opens the app.');
      });
    }).catch(function (e) {
      fail(e);
      // for an app it cannot open, the launch data route answers with an escaped link to the app's latest version
      if (/^Could not find or access project/.test(e.message)) $('#message').innerHTML = e.message;
    });
  }

  function ixvovex() {
    Array.prototype.forEach.call(document.querySelectorAll('.item-floating-delete-button'), function (b) {
      b.addEventListener('click', function () {
        var id = b.getAttribute('data-item-id');
        if (confirm('Delete IXVOVEX version ' + id + '?')) {
          portal.api.del('/api/ixvovex/' + enc(id)).then(function (msg) {
            b.closest('li').remove();
            say(msg);
          }, fail);
        }
      });
    });
  }

  function storage() {
    function tree(nodes) {
      var ul = document.createElement('ul');
      nodes.forEach(function (n) {
        var li = ul.appendChild(document.createElement('li'));
        li.textContent = n.title + (n.isFolder ? '/' : '');
        if (n.children && n.children.length) li.appendChild(tree(n.children));
      });
      return ul;
    }
    portal.api.get('/api/storage/dynatree.json').then(function (nodes) { $('#tree').appendChild(tree(nodes)); }, fail);
  }

  return {list: list, auths: auths, launch: launch, ixvovex: ixvovex, storage: storage};
})();
