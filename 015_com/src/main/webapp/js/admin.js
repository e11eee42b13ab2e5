/* The administration pages' script (configuration, logs, jobs, statistics, data sessions, seats): it sends their forms and
   links to the REST routes with the X-CSRF-Token header. Include it at the end of a page. */
(function () {
  'use strict';

  function $(sel) { return document.querySelector(sel); }
  function each(sel, f) { Array.prototype.forEach.call(document.querySelectorAll(sel), f); }
  function say(msg, isError) {
    var el = $('#message');
    if (el) { el.textContent = msg; el.className = isError ? 'error' : ''; }
  }
  function fail(e) { say(e.message, true); }
  function reload() { location.reload(); }

  // the routes read form fields; the token is the one portal.js sends
  function post(url, form) {
    var token = (document.cookie.match(/(?:^|; )com\.ixvovex\.pro\.csrf\.token=([^;]*)/) || [])[1] || '';
    return fetch(url, {method: 'POST', headers: {'X-CSRF-Token': token}, credentials: 'same-origin',
      body: new URLSearchParams(new FormData(form))}).then(function (r) {
      return r.text().then(function (text) {
        if (!r.ok) throw new Error(text && text.charAt(0) !== '<' ? text : r.status + ' ' + r.statusText);
        return JSON.parse(text);
      });
    });
  }

  // configuration: a saved form answers with the page to show next
  each('form.config-form', function (form) {
    form.addEventListener('submit', function (ev) {
      ev.preventDefault();
      post(form.getAttribute('action'), form).then(function (page) { location.href = page; }, fail);
    });
  });
  // an IP range is edited on the page its id opens
  each('.ipRangeConfig', function (row) {
    row.querySelector('.edit').href = 'editIPRange.html?ipRange=' + row.querySelector('.delete').href.split('/').pop();
  });
  each('a.delete[href^="/api/"]', function (a) {
    a.addEventListener('click', function (ev) {
      ev.preventDefault();
      portal.api.del(a.getAttribute('href')).then(reload, fail);
    });
  });

  // logs: the reset form sends the chosen target in its hidden field
  var target = $('#reset-target');
  if (target) {
    target.addEventListener('change', function () { $('#reset-form input[type=hidden]').value = target.value; });
  }

  // jobs
  each('tr.job', function (row) {
    row.querySelector('.job-interrupt').onclick = function () {
      portal.api.put('/api/jobs/' + encodeURIComponent(row.getAttribute('data-job-id')) + '/interrupt').then(reload, fail);
    };
  });
  var deleteJobs = $('#delete-jobs');
  if (deleteJobs) {
    deleteJobs.onclick = function () {
      var ids = Array.prototype.map.call(document.querySelectorAll('.job-checkbox:checked'), function (c) { return c.name; });
      portal.api.del('/api/jobs?jobBase64=' + encodeURIComponent(btoa(JSON.stringify(ids)))).then(reload, fail);
    };
  }

  // statistics: one row a group of the query's answer
  var stats = $('#stats');
  if (stats && window.stats) {
    var head = stats.insertRow();
    ['Period', 'User', 'App', 'Version', 'Status', 'Jobs', 'Queue time (min/avg/max s)', 'Run time (min/avg/max s)']
      .forEach(function (h) { head.appendChild(document.createElement('th')).textContent = h; });
    window.stats.data.forEach(function (d) {
      var row = stats.insertRow();
      function time(t) { return t.min + ' / ' + t.avg.toFixed(1) + ' / ' + t.max; }
      [d.period, d.user.name + '@' + d.user.environment, d.project.name, d.project.version, d.status, d.submitted,
        time(d.queueTime), time(d.runTime)].forEach(function (v) { row.insertCell().textContent = v; });
    });
  }

  // data sessions and seats: a row's button or link sends DELETE for the row's id
  function deleteRows(rows, button, url) {
    each(rows, function (row) {
      var el = row.querySelector(button);
      if (el) el.onclick = function (ev) {
        ev.preventDefault();
        portal.api.del(url + encodeURIComponent(row.querySelector('.id').textContent)).then(reload, fail);
      };
    });
  }
  deleteRows('#datasessions tr.entry', '.terminate', '/api/dataSession/terminateSession/');
  deleteRows('#seats tr.entry', '.delete', '/api/launch/deleteReservedSeat/');
})();
